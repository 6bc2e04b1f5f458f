/*
 * Shows the static service-notice page opened from the payment screen, and closes it when the back
 * control is tapped.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;

public class IllegalServiceNotificationActivity extends BaseActivity {
	RelativeLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_service_notification);
		// Unlike the other screens, which use btn_back, this layout's back control has the ID
		// iv_back.
		backButton = (RelativeLayout) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
