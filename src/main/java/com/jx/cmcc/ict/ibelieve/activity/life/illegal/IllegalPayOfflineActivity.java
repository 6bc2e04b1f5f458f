/*
 * Shows one violation record with its fee, points and late fee, and lets the user pay for it
 * through an external payment library. The pay button is enabled only while the agreement box is
 * checked. Paying runs in order: query a session and order ID from the server, hand the session to
 * the payment library, receive its result in a Handler, then report the order back to the server.
 * A record with status "1" is shown as already handled, with its payment state, and every pay
 * control is hidden. The payment library also receives this screen's activity results and destroy
 * call.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DealCarIllegalinfoByOwn;
import com.cmcc.ict.woxin.protocol.content.QuerySessionId;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONObject;

public class IllegalPayOfflineActivity extends BaseActivity implements View.OnClickListener {
	private TextView timeView;
	private TextView addressView;
	private TextView codeView;
	private TextView actionView;
	private TextView organView;
	private TextView feeView;
	private TextView scoreView;
	private TextView carNumberView;
	private TextView serviceNotificationView;
	private TextView lateFeeView;
	private TextView payStateView;
	private TextView payTimeView;
	private View dividerView;
	private Button payButton;
	private Illegal illegal;
	private RelativeLayout backButton;
	private CheckBox agreeCheckBox;
	private LinearLayout handleInfoLayout;

	private SharePreferenceUtil preferenceUtil;

	private String orderId;
	private String sessionId;
	/**
	 * Set once the payment library reports a non-info result. After that, checking the agreement
	 * box again no longer re-enables the pay button.
	 */
	private boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_pay_offline);
		preferenceUtil = new SharePreferenceUtil(this);
		// The record arrives from the list screen under the "illegal" key, and the fields below
		// are read from it directly.
		illegal = (Illegal) getIntent().getParcelableExtra("illegal");
		payUtils = new IPOSUtils(this);

		dividerView = findViewById(R.id.divider);
		timeView = (TextView) findViewById(R.id.tv_handle_item_time);
		addressView = (TextView) findViewById(R.id.tv_handle_item_address);
		codeView = (TextView) findViewById(R.id.tv_handle_item_code);
		actionView = (TextView) findViewById(R.id.tv_handle_item_outlaw_action);
		organView = (TextView) findViewById(R.id.tv_handle_item_detect_department);
		feeView = (TextView) findViewById(R.id.tv_handle_item_fee);
		scoreView = (TextView) findViewById(R.id.tv_handle_item_points);

		lateFeeView = (TextView) findViewById(R.id.tv_late_fee);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		handleInfoLayout = (LinearLayout) findViewById(R.id.handle_info_layout);
		payButton = (Button) findViewById(R.id.btn_pay);

		carNumberView = (TextView) findViewById(R.id.tv_car_number);
		payStateView = (TextView) findViewById(R.id.tv_illegal_pay_state);
		payTimeView = (TextView) findViewById(R.id.tv_illegal_pay_time);

		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree_notification);
		// Ties the pay button's enabled state to the checkbox, but only until a payment has gone
		// through.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!paid) {
					payButton.setEnabled(isChecked);
				}
			}
		});
		serviceNotificationView = (TextView) findViewById(R.id.tv_service_notification);
		serviceNotificationView.setOnClickListener(this);

		timeView.setText(illegal.date);
		addressView.setText(illegal.address);
		codeView.setText(illegal.action);
		actionView.setText(illegal.content);
		organView.setText(illegal.organ);
		feeView.setText(illegal.amount + "元");
		scoreView.setText(illegal.score + "分");
		carNumberView.setText(illegal.reserve1);
		// An empty late fee is stored as "0", so the label reads "0元" rather than only the unit.
		if (TextUtils.isEmpty(illegal.reserve5)) {
			illegal.reserve5 = "0";
		}
		lateFeeView.setText(illegal.reserve5 + "元");

		// A status of "1" means the record is already handled. The screen then shows the handled
		// time and state and removes the pay button, divider, checkbox and notice link.
		if ("1".equals(illegal.status)) {
			handleInfoLayout.setVisibility(View.VISIBLE);
			payTimeView.setText(illegal.dealTime);
			payStateView.setText("缴费处理中");
			// The state label starts as "processing" and is replaced with "completed" only when
			// the pay flag equals "1".
			if ("1".equals(illegal.reserve4)) {
				payStateView.setText("缴费完成");
			}
			payButton.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			agreeCheckBox.setVisibility(View.GONE);
			serviceNotificationView.setVisibility(View.GONE);
		} else {
			handleInfoLayout.setVisibility(View.GONE);
			payButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_pay:
			querySessionId();
			break;
		case R.id.tv_service_notification:
			startActivity(new Intent(IllegalPayOfflineActivity.this, IllegalServiceNotificationActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * First step of paying: asks the server for a session ID and an order ID for this record.
	 * Payment starts only when both come back non-empty, and any other outcome shows an error
	 * toast or sends the user to login.
	 */
	void querySessionId() {
		try {
			QuerySessionId.Builder builder = new QuerySessionId.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			// The request uses type "2", and its illegal ID is the record's penalty field, which
			// the list screen filled from the punishment number.
			builder.type("2");
			builder.illegalId(illegal.penalty);
			QuerySessionId msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			// "8.20.1" names the operation twice, once in the protocol header and once in the
			// request, so both places must be changed together.
			String msgString = Util.addProtocolHeader(this, "8.20.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "8.20.1",
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (resultCode.equals("0") && !TextUtils.isEmpty(strRet)) {
						try {
							JSONObject json = new JSONObject(strRet);
							// getString throws if either key is missing. The catch below then
							// shows the pay-error toast, so payment never starts without both
							// values.
							sessionId = json.getString("sessionId");
							orderId = json.getString("orderId");
							if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(orderId)) {
								startIposPay();
							} else {
								Toast.makeText(getApplicationContext(),
										StringUtils.getString(R.string.illegal_pay_error), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									StringUtils.getString(R.string.illegal_pay_error), Toast.LENGTH_SHORT).show();
						}
					} else if ("-2".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
					} else if ("1".equals(resultCode)) {
						new Util(IllegalPayOfflineActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(IllegalPayOfflineActivity.this).clearDataAndStartLogin();
					} else {
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.illegal_pay_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startIposPay() {
		// The payment library receives the session ID together with the stored phone number,
		// placed in the USRTOKEN element.
		String requestXmlData = "<ORDERSESSIONS><SESSIONID>" + this.sessionId + "</SESSIONID><USRTOKEN>"
				+ new SharePreferenceUtil(this).getTelephone() + "</USRTOKEN></ORDERSESSIONS>";
		try {
			// The request code passed here must match the case label in the handler below, or the
			// payment result is ignored.
			payUtils.iPay(requestXmlData, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private IPOSUtils payUtils;
	/**
	 * Receives the payment library's result on the main thread. A result containing "INFO" or
	 * "info" is shown as a long toast, with the "INFO:[", "info:[" and "]" markers removed. For
	 * example, "INFO:[cancel]" shows "cancel". Any other result counts as a successful payment.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case 622890:
					if (msg.obj != null && msg.obj.toString() != null) {
						String result = msg.obj.toString();
						if (result.contains("INFO") || result.contains("info")) {
							Toast.makeText(getApplicationContext(),
									result.replace("INFO:[", "").replace("info:[", "").replace("]", ""),
									Toast.LENGTH_LONG).show();
						} else {
							// The order is reported back only when the earlier session query
							// stored an order ID.
							if (!TextUtils.isEmpty(orderId)) {
								submitDealByOwn();
							}
							// Marks the screen as paid and disables the button, so the checkbox
							// listener cannot enable a second payment.
							paid = true;
							payButton.setEnabled(false);
						}
					}
					break;
				}
			}
		}
	};

	/**
	 * Reports the paid order. The callback shows the success toast and closes the screen only when
	 * result code "0" comes back.
	 */
	void submitDealByOwn() {
		try {
			DealCarIllegalinfoByOwn.Builder builder = new DealCarIllegalinfoByOwn.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.orderId(orderId);
			DealCarIllegalinfoByOwn msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.9.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "8.9.1",
					new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if ("0".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), "违章处理成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if ("1".equals(resultCode) || "2".equals(resultCode)) {
						new Util(IllegalPayOfflineActivity.this).clearDataAndStartLogin();
					} else {
						Toast.makeText(getApplicationContext(), TextUtils.isEmpty(resultMsg)
								? StringUtils.getString(R.string.illegal_pay_error) : resultMsg,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the payment library, which may depend on a screen it
		// launched itself.
		payUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers onDestroy running without onCreate having reached the point where
		// the library is created.
		if (payUtils != null) {
			payUtils.onDestroy();
		}
	}
}
