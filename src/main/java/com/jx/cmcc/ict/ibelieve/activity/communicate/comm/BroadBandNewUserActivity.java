/*
 * Shows the broadband new-user screen with a title, an install link and an available-area link.
 * onCreate loads the layout, creates the preference helper and calls initViews, which wires the
 * back button and both links to onClick. Only the back button acts, closing the screen; the link
 * clicks fall to the default case. speeds and selectedIndex are declared but are never read by the
 * code shown.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

public class BroadBandNewUserActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	//标题
	private TextView titleView,noteView,installView,availableAreaView;
	private SharePreferenceUtil preferenceUtil;
	private String speedText;
	private int[] speeds = {50,100,200,300,500};
	/**
	 * Starts at -1, which lies outside the index range of speeds.
	 */
	private int selectedIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_broadband_new_user);
	
		preferenceUtil = new SharePreferenceUtil(this);
		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.comm_pay_bill_title));
		
		installView = (TextView) findViewById(R.id.broadband_install);
		availableAreaView = (TextView) findViewById(R.id.broadband_available_area);
		
		installView.setOnClickListener(this);
		availableAreaView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void initData(){
		
	}
}
