/*
 * Records in the local account table that counter payment is open for the session's mobile number,
 * keeping the stored system limit, then shows a result screen. The later-bind button and the first
 * back press both start TopSpeedPaymentActivity and finish this screen, so this screen is not
 * returned to. refreshUI, onStart and initComplete only defer to the base class.
 */
package com.pelvotix.gtf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobileAccount;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.nornetro.androidapp.action.CyberActionResponse;

public class TopSpeedResultActivity extends MobilePayBaseActivity
{
	private Button laterBindButton;
	private Bundle extras;
	private int state;
	private TextView promptText;
	private MobileTopSpeedPaymentDbHelper dbHelper;
	private MobileAccount account;
	public TopSpeedResultActivity ins;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ins = this;
		setContentView(MResource.getIdByName(ins, "layout", "top_speed_result_cyber_gtf"));

		TextView tv = (TextView) findViewById(MResource.getIdByName(ins, "id", "titleName_cyber_gtf"));
		ApplicationConfig.activityList.add(this);
		tv.setText("开通柜台付");
		Intent intent = getIntent();
		extras = intent.getExtras();
		// A launch without extras gets an empty Bundle, so extras is never null.
		if (extras == null)
		{
			extras = new Bundle();
		}
		laterBindButton = (Button) findViewById(MResource.getIdByName(ins, "id", "topSpeedResultLaterBind_cyber_gtf"));
		promptText = (TextView) findViewById(MResource.getIdByName(ins, "id", "topSpeedResultPrompt_cyber_gtf"));
		dbHelper = new MobileTopSpeedPaymentDbHelper(this);
		account = new MobileAccount();
		GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(this);
		// The user name comes from the mobile number in the session's general request params,
		// which must already be stored.
		GeneralReqParam reqParam = generalReqParamDbHelper.getSessionGeneralReqParam();
		String phone = reqParam.getMobile();
		account.setUser_name(phone);
		// Both flags are set to 1. Barcode, validity and the user limit are stored as "0". The
		// system limit stays the one already stored for the account.
		account.setOpenTopSpeedFlag(1);
		account.setSecurityAutherFlag(1);
		account.setTopSpeedBarcode("0");
		account.setValidity("0");
		account.setSysLimitMoney(dbHelper.queryFristAccount().getSysLimitMoney());
		account.setUserLimitMoney("0");

		// The account is written as soon as the screen is created, so the local flags change even
		// if the user leaves with back.
		dbHelper.updateTopSpeedInfo(account);
		// 点击后续绑卡按钮
		laterBindButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Starts TopSpeedPaymentActivity before finishing, so that screen takes this one's
				// place.
				Intent intent = new Intent();
				intent.setClass(TopSpeedResultActivity.this, TopSpeedPaymentActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void initComplete()
	{
		super.initComplete();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@Override
	public void refreshUI(CyberActionResponse response)
	{
		super.refreshUI(response);
	}

	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// Only the first back press is handled and returns true; repeats and other keys return
		// false and are left to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent();
			intent.setClass(TopSpeedResultActivity.this, TopSpeedPaymentActivity.class);
			startActivity(intent);
			finish();
			flag = true;
		}
		return flag;

	}
}
