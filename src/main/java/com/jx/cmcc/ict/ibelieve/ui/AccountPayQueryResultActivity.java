/*
 * Shows the result of a payment query. On creation it binds the result views, shows a cancelable
 * waiting dialog and starts a background thread that runs a PayQueryRunnable built with this
 * activity. The views, dialog and handler are private, so the public static accessors are how code
 * holding an instance reaches them. The back button finishes the screen. The other button opens
 * ServiceCallChargeWebViewActivity with a title and an address. Pause and resume are reported to
 * XGPushManager and UEProbAgent.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import unnamed.PayQueryHandler;
import unnamed.PayQueryRunnable;
import unnamed.LoadingDialogs;

public class AccountPayQueryResultActivity extends Activity implements View.OnClickListener{
	
	private Button mBackBtn, btn_get;
	private TextView mTitle;
	private TextView tv_amount;// 交易金额
	private TextView tv_orderId;//订单号
	private TextView tv_state;//订单状态
	private TextView tv_createTime;// 订单创建时间
	private TextView tv_payer;//付款人
	private TextView tv_remark;//备注
	private Dialog dialogWaiting;//等待对话框
	
	/**
	 * Created in the field initializer with this activity, so it exists before onCreate and
	 * getHandler can return it as soon as the query thread starts.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PayQueryHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acct_payquery_result);
		initViews();
	}

	private void initViews() {
		mBackBtn = (Button) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setOnClickListener(this);
		
		btn_get = (Button) findViewById(R.id.btn_hb);
		
		btn_get.setOnClickListener(this);
		
		mTitle = (TextView) findViewById(R.id.title_text);
		mTitle.setText("和包支付");
		
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_orderId = (TextView) findViewById(R.id.tv_orderId);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_payer = (TextView) findViewById(R.id.tv_payer);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		
		// Loading starts only after every view field is bound, so each view reached through the
		// accessors is non-null once the query thread runs.
		loadData();
	}
	
	private void loadData() {
		
		// 加载等待
		dialogWaiting = LoadingDialogs.create(this);
		// The dialog is assigned before the thread starts, so getDialogWaiting already returns it
		// to the thread's code. Because it is cancelable, the user can dismiss it with back while
		// the query runs.
		dialogWaiting.setCancelable(true);
		dialogWaiting.show();
		
		// 开启线程
		Thread thread = new Thread(new PayQueryRunnable(this));
		// No reference to the thread is kept, so nothing here joins or stops it when the activity
		// finishes.
		thread.start();
		
	}
	
	public static Handler getHandler(AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.handler;
	}

	public static TextView getTv_amount(AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_amount;
	}

	public static TextView getTv_orderId(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_orderId;
	}

	public static TextView getTv_state(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_state;
	}

	public static TextView getTv_createTime(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_createTime;
	}

	public static TextView getTv_payer(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_payer;
	}

	public static TextView getTv_remark(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.tv_remark;
	}

	public static Dialog getDialogWaiting(
			AccountPayQueryResultActivity accountPayQueryResultActivity) {
		return accountPayQueryResultActivity.dialogWaiting;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.btn_hb:
			Bundle bundle = new Bundle();
			bundle.putString("title", "和包帐户充值");
			bundle.putString("url", "https://p.10086.cn/ptw/tologin.xhtml?goto=%2Fptw%2Fkj_posit_bnk.xhtml&viewCode=html5");
			startActivity(new Intent().setClass(getApplicationContext(),
					ServiceCallChargeWebViewActivity.class).putExtras(bundle));
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		// Only the UEProbAgent calls are guarded: an exception from them is printed and the
		// lifecycle callback still completes.
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
