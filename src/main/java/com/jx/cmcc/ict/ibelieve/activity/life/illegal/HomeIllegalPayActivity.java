/*
 * Shows a violation fine order and hands it to the IPOSUtils payment SDK. onCreate reads the
 * violation and vehicle extras, shows a progress dialog and sends an order-creation request.
 * onRequestSuccess builds an OrderInfo from the reply, derives a key string from its key field to
 * encrypt the merchant id and password, and then fills the screen. On success the next button is
 * enabled, and pressing it calls requestPay, which reads the session id and encrypted merchant id
 * from the shared orderInfo field.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CountdownTask;
import unnamed.EncryptUtils;
import unnamed.NetworkRequest;
import unnamed.OrderInfo;
import unnamed.PhoneNumberProvider;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.DialogFactory;
import unnamed.ResultHandler;

public class HomeIllegalPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private TextView plateText, amountText, reasonText, countdownText;
	private LinearLayout loadingLayout;
	private RelativeLayout countdownLayout;

	private Vehicle vehicle;
	private Illegal illegal;
	private Dialog progressDialog;
	private IPOSUtils payUtils;
	private OrderInfo orderInfo;
	
	/**
	 * In the code here the timer is only cancelled, in onDestroy, so no timer thread outlives the
	 * activity.
	 */
	private Timer countdownTimer = new Timer();
	private int countdownSeconds = 15;
	private TimerTask countdownTask = new CountdownTask(this);

	/**
	 * Passed to the payment SDK in requestPay as the target for its result messages.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_pay);
		
		illegal = getIntent().getParcelableExtra("illegal");
		vehicle = getIntent().getParcelableExtra("vehicle");
		payUtils = new IPOSUtils(this); // 初始化支付工具
		
		bindViews();

		// The dialog is shown before the order request, and each of the three response callbacks
		// dismisses it.
		progressDialog = DialogFactory.create(this);
		progressDialog.setCancelable(true);
		progressDialog.show();
		
		createOrder();
	}

	private void bindViews() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		countdownLayout = (RelativeLayout) findViewById(R.id.countdownLayout);
		plateText = (TextView) findViewById(R.id.plate_text);
		amountText = (TextView) findViewById(R.id.fine_total);
		reasonText = (TextView) findViewById(R.id.reason_text);
		countdownText = (TextView) findViewById(R.id.countdown_text);
	}

	private void fillData() {
		plateText.setText(vehicle.getPlateNumber());
		reasonText.setText(illegal.getPoints());
		
		Double fineTotal = Double.valueOf(0.0);
		// The order money is in cents and the fine in yuan. For example, money "5200" and fine
		// "50" give fee 52.0 and (52.0 - 50) * 100 = 200, rounded to 200 and divided by 100.0, so
		// fineTotal is 2.0.
		Double fee = Double.valueOf(orderInfo.getMoney()) / 100;
		fineTotal = Math.round((fee - Double.valueOf(illegal.getFine())) * 100) / 100.0;
		// The late-fee note in red is appended only when fineTotal is above zero. Otherwise the
		// text is just the amount, such as "52.0元".
		String amount = Double.valueOf(orderInfo.getMoney()) / 100 + "元" + (fineTotal > 0 ? "<font size='5' color=\"red\">(含滞纳金" + fineTotal + "元)</font>" : "");
		amountText.setText(Html.fromHtml(amount));
	}
	
	/**
	 * 提交交易信息给支付SDK
	 */
	private void requestPay() {
		// Builds the XML session block the SDK expects, from the order's session id, the phone
		// number as the user token, and the merchant id already encrypted in onRequestSuccess.
		String sessions = "<ORDERSESSIONS>"
							+ "<SESSIONID>" + orderInfo.getSessionId() + "</SESSIONID>"
							+ "<USRTOKEN>" + new PhoneNumberProvider(this).getPhoneNumber() + "</USRTOKEN>"
							+ "<MERID>" + orderInfo.getMerchantId() + "</MERID>"
						+ "</ORDERSESSIONS>";
		try {
			// An exception thrown while starting the SDK is caught and shown as a toast, so the
			// screen stays open for a retry.
			payUtils.iPay(sessions, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "调用支付失败，请稍后重试！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onRequestSuccess(RequestType mThread, String response) {
		String resultMsg = "";

		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("resultCode");
			resultMsg = json.getString("resultMsg");
			// orderInfo is replaced only when resultCode is "0". For any other code it keeps its
			// previous value, which on the first call is null.
			if (code.equals("0")) {
				orderInfo = new OrderInfo(this, null);
				orderInfo.setOrderId(json.getString("orderid"));
				orderInfo.setKey(json.getString("key"));
				orderInfo.setRequestId(json.getString("requestid"));
				orderInfo.setMoney(json.getString("money"));
				orderInfo.setSessionId(json.getString("sessionId"));
				orderInfo.setUrl(json.getString("url"));
				// The extracted key is wrapped in a different pair of fixed strings for each field
				// before encrypting the merchant id and the merchant password.
				String key = extractOrderKey(json.getString("key"));
				orderInfo.setMerchantId(EncryptUtils.encrypt(json.getString("merchantid"), buildMerchantIdKey(key)));
				orderInfo.setMerchantPass(EncryptUtils.encrypt(json.getString("merchantpass"), buildMerchantPassKey(key)));
				orderInfo.setRetUrl(json.getString("retUrl"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultMsg = "解析数据异常！";
		}
		
		// A null order, or one with an empty order id, counts as a failure, and the server's
		// message or the parse-error text is shown.
		if (orderInfo == null || orderInfo.getOrderId().equals("")) {
			Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
		} else {
			try {
				// fillData parses money and fine as numbers, so a bad value lands in this catch
				// and is shown as an order data error.
				fillData(); // 请求订单成功后，填充数据
				findViewById(R.id.next).setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "订单数据异常！", Toast.LENGTH_LONG).show();
			}
		}
		
		progressDialog.dismiss();
	}

	@Override
	public void onRequestError(RequestType mThread, int errorCode) {
		Toast.makeText(getApplicationContext(), "错误码：" + errorCode, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onNetworkError(RequestType mThread) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		payUtils.onDestroy();
		countdownTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next:
			requestPay();
			break;
		}
	}
	/**
	 * Sends the punishment id and decision number as the content map, with a 90-second timeout.
	 * The reply arrives in onRequestSuccess, onRequestError or onNetworkError.
	 */
	private void createOrder() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("punishid", illegal.getPunishId());
		content.put("jdsbh", illegal.getDecisionNumber());
		params.put("content", content);
		params.put("msgType", "xnewCreateOrderinfo");
		NetworkRequest.send(RequestType.THREAD_ILLEGAL_ORDER, params, 90000, this, this);
	}

	/**
	 * Receives the string from extractOrderKey, not an order id, and places it between two fixed
	 * strings.
	 */
	private String buildMerchantIdKey(String orderId) {
		return "~a<<(!chnC|e7r5#'f)t?da@!" + orderId + "a2t3?@w4GeDg(d|?#;s:D7)";
	}

	private String buildMerchantPassKey(String orderId) {
		return ")p!cA8?Ss@@T#eR(a5<rt~2|&" + orderId + "T@CV7!-i(aN+~u?<Z|39)c#&";
	}

	/**
	 * Concatenates characters taken from fixed positions of key, giving 12 characters: two from
	 * index 22, then single characters from indices 10, 1, 3, 34, 10, 22, 65, 62, 75 and 22. Key
	 * must be at least 76 characters long, or substring throws StringIndexOutOfBoundsException.
	 */
	public static String extractOrderKey(String key) {
		return key.substring(22, 24)
				+ key.substring(10, 11)
				+ key.substring(1, 2)
				+ key.substring(3, 4)
				+ key.substring(34, 35)
				+ key.substring(10, 11)
				+ key.substring(22, 23)
				+ key.substring(65, 66)
				+ key.substring(62, 63)
				+ key.substring(75, 76)
				+ key.substring(22, 23);
	}
}
