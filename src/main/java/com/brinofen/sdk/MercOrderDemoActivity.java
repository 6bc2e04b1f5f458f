/*
 * Builds a signed payment order from an order number and an amount, then hands it to
 * IPOSUtils.iPay with a handler that receives the result. onCreate prefills the order number with
 * the current timestamp and the amount with 1. The pay click fills the string fields first, and
 * build() then copies them into an OrderBean, so build() relies on the click having run before it.
 * onDestroy releases the IPOSUtils instance.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MercOrderDemoActivity extends Activity {
	/**
	 * These order fields are shared: the pay click sets them and build() reads them. They stay
	 * empty until the first click.
	 */
	String strAcDate = "";
	String strOrderDate = "";
	String strOrderNo = "";
	String strRequestId = "";
	String strTxnAmt = "";

	private String strParter;
	private String strSignKey;

	IPOSUtils iposUtils;
	EditText editTextOrderNo;
	EditText editTextOrderMoney;

	TextView textViewCallbackText;

	Button buttonToPay;

	/**
	 * The handler is created during construction on the main thread, so results are handled on the
	 * UI thread and can update the TextView. msg.obj carries the text, and a non-zero arg2 marks a
	 * failure that gets a "payment failed" prefix.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strMsg = (String) msg.obj;

				System.out.println(">>> " + strMsg);

				int code = msg.arg2;
				if (code != 0) {
					strMsg = "支付失败：" + strMsg;
				}
				textViewCallbackText.setText(strMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public String build() {
		OrderBean bean = new OrderBean();

		bean.setCharacter("01");
		bean.setNotifyUrl("http://pelvotix.10086.cn");
		bean.setPartner(strParter);
		bean.setRequestId(strRequestId);
		bean.setSignType("MD5");

		bean.setType("CASDirectPayConfirm");
		bean.setItfVer("2.0.0");

		bean.setTxnAmt(strTxnAmt);
		bean.setCcy("00");

		bean.setOrderDate(strOrderDate);
		bean.setOrderNo(strOrderNo);

		bean.setAcDate(strAcDate);
		bean.setPeriod("7");
		bean.setPeriodUnit("02");
		bean.setProDesc("Test prodesc from client");
		bean.setProId("ClientProId");
		bean.setProName("The test Product");
		bean.setProNum("1");

		bean.setCouponsFlag("00");

		// The sign string is taken after every other field is set and before setSign, so the MD5
		// signature covers those fields. getSignedXml is called only once the signature is in
		// place.
		String strSignVal = bean.getSignStr();

		bean.setSign(SignUtils.MD5SignData(strSignVal, strSignKey));
		return bean.getSignedXml();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iposUtils = new IPOSUtils(this);
		setContentView(R.layout.main);

		editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
		textViewCallbackText = (TextView) findViewById(R.id.callback);

		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		String orderNo = sdf.format(new Date());

		editTextOrderNo.setText(orderNo);

		editTextOrderMoney = (EditText) findViewById(R.id.totalPriceId);
		editTextOrderMoney.setText("1");

		buttonToPay = (Button) findViewById(R.id.ipay);
		buttonToPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					strTxnAmt = editTextOrderMoney.getText().toString();

					// Any amount below 0.01, including zero and negative values, is replaced by 1
					// before conversion.
					if (Float.valueOf(strTxnAmt) < 0.01) {
						strTxnAmt = "1";
					}
					// Converts the entered amount to an integer count of hundredths. For example,
					// "1" becomes "100" and "0.5" becomes "50".
					strTxnAmt = String.format("%d",
							(int) (100 * Float.parseFloat(strTxnAmt)));

					SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmss");
					strOrderNo = editTextOrderNo.getText().toString();
					// The request id and the accounting date share the same second-precision
					// timestamp. The order date keeps only the day.
					strRequestId = spf.format(new Date());
					strAcDate = strRequestId;

					spf = new SimpleDateFormat("yyyyMMdd");
					strOrderDate = spf.format(new Date());

					String strPost = build();

					iposUtils.iPay(strPost, 622890, handler);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					textViewCallbackText.setText("支付失败：金额格式错误");
				} catch (Exception e) {
					e.printStackTrace();
					textViewCallbackText.setText("支付失败：" + e.getMessage());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The payment helper is released before the activity itself is torn down.
		iposUtils.onDestroy();
		super.onDestroy();
	}
}
