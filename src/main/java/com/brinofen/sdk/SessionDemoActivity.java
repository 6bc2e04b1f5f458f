/*
 * Wraps the session id typed by the user in a small ORDERSESSIONS XML, together with a fixed user
 * token and merchant id, and submits it through IPOSUtils.iPay. The handler shows the outcome in
 * the result view. The layout is shared with ProNetworkHallDemoActivity, but no title is set here.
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
import com.brinofen.iposdemo.R;

public class SessionDemoActivity extends Activity {
	EditText sessionIdEidtText;
	IPOSUtils ipos;
	TextView mCallbackText;
	private Button buttonGotoPay;

	/**
	 * Uses the same result convention as the other demos: obj holds the message text, and a
	 * non-zero arg2 adds a "payment failed" prefix.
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
				mCallbackText.setText(strMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void findViews() {
		sessionIdEidtText = (EditText) findViewById(R.id.session_id_edittext);
		mCallbackText = (TextView) findViewById(R.id.ipay_callback);
		buttonGotoPay = (Button) findViewById(R.id.ipay_button);
		mCallbackText.setText("Here show the pay result.");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);
		setContentView(R.layout.main_for_sina);
		findViews();
		buttonGotoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The session text is inserted exactly as entered. Unlike
					// ProNetworkHallDemoActivity, no newline replacement or trimming is applied.
					String tempString = "<ORDERSESSIONS><SESSIONID>"
							+ sessionIdEidtText.getText().toString()
							+ "</SESSIONID><USRTOKEN>18800000000</USRTOKEN><MERID>10000000</MERID></ORDERSESSIONS>";
					ipos.iPay(tempString, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
					mCallbackText.setText("支付失败：" + e.getMessage());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The helper is released before the activity is destroyed, matching the other demos.
		ipos.onDestroy();
		super.onDestroy();
	}

}
