/*
 * Shows a menu of three record entries below a back button. The payment and gold-coin entries both
 * open IBelieveFlowRecordRequestActivity, passing a "title" string and an integer "flag" in the
 * extras. The prize entry opens PrizeRecordActivity with no extras.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

public class MyRecordActivity extends Activity implements OnClickListener {

	private TextView titleView;
	private Button backButton;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nav_back:
			finish();
			break;
		// Both this entry and the gold-coin entry open the same activity, so the extras tell them
		// apart: "flag" is 4 here and 1 below, each with its own title.
		case R.id.ll_presence_musk_record:
			Bundle bundle1 = new Bundle();	
			bundle1.putString("title", "缴费记录");
			bundle1.putInt("flag", 4);
			startActivity(new Intent().
					setClass(MyRecordActivity.this,IBelieveFlowRecordRequestActivity.class).
					putExtras(bundle1));
			break;
		case R.id.ll_presence_golden_coins_record:
			Bundle bundle2 = new Bundle();	
			bundle2.putString("title", "金币记录");
			bundle2.putInt("flag", 1);
			startActivity(new Intent().
					setClass(MyRecordActivity.this,IBelieveFlowRecordRequestActivity.class).
					putExtras(bundle2));
			break;		
		case R.id.ll_presence_prize_record:
			// The prize record is a separate activity and needs no title or flag.
			startActivity(new Intent(MyRecordActivity.this,PrizeRecordActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presence_record);
		backButton = (Button) findViewById(R.id.btn_nav_back);
		// The back button is made visible here, and the btn_nav_back case in onClick finishes the
		// activity.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv_nav_title);
		titleView.setText("我的记录");
		((LinearLayout) findViewById(R.id.ll_presence_musk_record)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_presence_golden_coins_record)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_presence_prize_record)).setOnClickListener(this);
	}
}
