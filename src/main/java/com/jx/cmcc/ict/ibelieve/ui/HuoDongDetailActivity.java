/*
 * Shows the activity detail layout with only a back button wired, which closes the screen.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jx.cmcc.ict.ibelieve.R;

public class HuoDongDetailActivity extends Activity implements View.OnClickListener{

	private Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_detail);
		
		backButton=(Button)findViewById(R.id.left_title_button);
		// Visibility is not set here, so the button shows only if the layout makes it visible.
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_title_button:{
			finish();
			break;
		}
		}
	}
}
