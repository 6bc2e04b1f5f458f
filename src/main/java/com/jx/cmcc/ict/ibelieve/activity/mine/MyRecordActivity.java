/*
 * Menu screen that leads to the user's record lists. The payment and coin rows both open
 * IBelieveFlowRecordRequestActivity, told apart by a title and an int flag (4 for payments, 1 for
 * coins), and the award row opens PrizeRecordActivity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

public class MyRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backButton;
	private TextView titleView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_record);
		
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
	    backButton.setVisibility(View.VISIBLE);
	    backButton.setOnClickListener(this);

	    titleView = (TextView) findViewById(R.id.titleName);
	    titleView.setText(StringUtils.getString(R.string.mine_record));
	
	    LinearLayout ll = (LinearLayout) findViewById(R.id.payment_record_layout);
		ll.setOnClickListener(this);
		
		LinearLayout goldRecordLayout = (LinearLayout) findViewById(R.id.gold_record_layout);
		goldRecordLayout.setOnClickListener(this);
		
		// The layout id is spelled aword_record_layout, and onClick matches that same spelling.
		LinearLayout awardRecordLayout = (LinearLayout) findViewById(R.id.aword_record_layout);
		awardRecordLayout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The braces give each case its own scope, so both cases can declare a local named extras.
		case R.id.payment_record_layout: {
			
			Bundle extras = new Bundle();
			extras.putString("title",StringUtils.getString(R.string.payment_record));
			extras.putInt("flag", 4);
			startActivity(new Intent().setClass(this, IBelieveFlowRecordRequestActivity.class)
					.putExtras(extras));
			break;
		}
		case R.id.gold_record_layout: {
			
			Bundle extras = new Bundle();
			extras.putString("title",StringUtils.getString(R.string.coin_record));
			extras.putInt("flag", 1);
			startActivity(new Intent().setClass(this, IBelieveFlowRecordRequestActivity.class)
					.putExtras(extras));
			break;
		}
		case R.id.aword_record_layout:
			startActivity(new Intent(this, PrizeRecordActivity.class));
			break;
		}
	}
}
