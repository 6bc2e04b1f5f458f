/*
 * Shows the network test participation agreement screen from its layout and closes it when the
 * back button is tapped, returning to whichever activity started it.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 网络测试（测试参与协议）
 *
 */
public class AgreementDetailActivity extends Activity {

	private RelativeLayout backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_network_test_agreement_detail);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing is the only action here; nothing is saved or handed back to the
				// caller.
				AgreementDetailActivity.this.finish();
			}
		});
	}
}
