/*
 * Shows the current communication bill. initViews fills the fields from the launching intent's
 * extras and the stored user id, and wires up the history row, a payment dialog and a recharge
 * page. queryBill builds a signed bill request for a given month and sends it, with a callback
 * that receives this activity. The static queryBillForActivity lets code outside the class start
 * such a query. The push and probe agents are notified on every pause and resume.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.tencent.android.tpush.XGPushManager;

import unnamed.AppInfoProvider;
import unnamed.BillMessage;
import unnamed.BillMessageBuilder;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.LocationClient;
import unnamed.MonthUtil;
import unnamed.OptionDialog;
import unnamed.QueryBillCallback;
import unnamed.UrlSigner;

public class AccountCommunicateDetailActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private TextView phoneView;
	private TextView nameView;
	private TextView brandView;
	private TextView planView;
	private TextView balanceView;
	private TextView feeView;
	private TextView payFeeView;
	private TextView creditView;
	private TextView pointView;
	private TextView monthView;
	private LinearLayout historyLayout;
	private TextView payDialogView;
	private TextView rechargeView;

	private void initViews() {
		backButton = (Button) findViewById(2131296330);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(2131296332);
		titleView.setText("通信账单");
		phoneView = (TextView) findViewById(2131296313);
		nameView = (TextView) findViewById(2131296314);
		brandView = (TextView) findViewById(2131296315);
		planView = (TextView) findViewById(2131296316);
		balanceView = (TextView) findViewById(2131296317);
		feeView = (TextView) findViewById(2131296318);
		payFeeView = (TextView) findViewById(2131296319);
		creditView = (TextView) findViewById(2131296320);
		pointView = (TextView) findViewById(2131296321);
		
		monthView = (TextView) findViewById(2131296323);
		// The header month text comes from MonthUtil with argument 1, while the amounts below come
		// from extras rather than from a query.
		monthView.setText(MonthUtil.getMonthText(1));
		historyLayout = (LinearLayout) findViewById(2131296322);
		historyLayout.setOnClickListener(this);
		
		Intent intent = getIntent();
		// The launching intent must carry extras: getExtras returns null otherwise, and the first
		// getString call then throws.
		Bundle bundle = intent.getExtras();
		AppInfoProvider pi = new AppInfoProvider(getApplicationContext());
		String userId = pi.getUserId();
		// The phone number shown is the stored user id passed through UrlSigner.format, not a
		// value from the extras.
		phoneView.setText(UrlSigner.format(userId));
		nameView.setText(bundle.getString("truename"));
		brandView.setText(bundle.getString("brand"));
		planView.setText(bundle.getString("feePlan"));
		// A missing amount extra still renders, as "null元", because Java string concatenation
		// turns null into "null".
		balanceView.setText(bundle.getString("surplus") + "元");
		feeView.setText(bundle.getString("fee") + "元");
		payFeeView.setText(bundle.getString("pay_fee") + "元");
		creditView.setText(bundle.getString("credit") + "元");
		pointView.setText(bundle.getString("point"));
		
		payDialogView = (TextView) findViewById(2131296324);
		payDialogView.setOnClickListener(this);
		rechargeView = (TextView) findViewById(2131296325);
		rechargeView.setOnClickListener(this);
	}
	
	/**
	 * Static bridge that lets code outside the class start a bill query for a chosen month on the
	 * given activity.
	 */
	public static void queryBillForActivity(AccountCommunicateDetailActivity activity, String month) {
		activity.queryBill(month);
	}
	
	private void queryBill(String month) {
		try {
			BillMessageBuilder builder = BillMessage.newBuilder();
			AppInfoProvider pi = new AppInfoProvider(getApplicationContext());
			String userId = pi.getUserId();
			builder.setUserId(userId);
			builder.setMonth(month);
			BillMessage message = builder.build();
			// The message bytes are turned into a String with the platform default charset, then
			// encoded and signed with the string "1.11.1".
			String param = new String(message.toBytes());
			param = UrlSigner.sign(this, "1.11.1", UrlSigner.encode(this, param));
			// The client is prepared, then sent, and only after that given the callback, which
			// holds this activity.
			LocationClient client = new LocationClient(this, param);
			client.prepare();
			client.send();
			client.setCallback(new QueryBillCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		Bundle bundle = null;
		switch (view.getId()) {
		case 2131296330:
			finish();
			break;
		case 2131296322:
			intent = new Intent().setClass(getApplicationContext(), AccountMonthHistoryBillActivity.class);
			startActivity(intent);
			break;
		case 2131296324:
			// The dialog is shown first, and its confirm and cancel listeners are attached
			// afterwards; each listener receives both this activity and the dialog.
			OptionDialog dialog = new OptionDialog(this, 2131623981);
			dialog.show();
			dialog.setConfirmListener(new DialogConfirmListener(this, dialog));
			dialog.setCancelListener(new DialogCancelListener(this, dialog));
			break;
		case 2131296325:
			// Recharge opens a web view screen, passing its title and page address as extras.
			bundle = new Bundle();
			bundle.putString("title", "话费充值");
			bundle.putString("url", "https://wap.mobile-operator.example/wap/onlinePay.action?menuid=000410&agreementid=appay");
			intent = new Intent().setClass(getApplicationContext(), ServiceCallChargeWebViewActivity.class).putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903042);
		initViews();
    }

	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
