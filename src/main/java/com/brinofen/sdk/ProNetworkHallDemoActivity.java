/*
 * Reads a session id from the text field, normalises it, and passes it with fixed codes to
 * IPOSUtils.iProNetworkHallPay; the result arrives on the handler. findViews must run after
 * setContentView because it looks up views in that layout, and it also sets the title and
 * placeholder text. onDestroy releases the helper.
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

public class ProNetworkHallDemoActivity extends Activity {
	EditText sessionIdEidtText;
	IPOSUtils ipos;
	TextView mCallbackText;
	private Button buttonGotoPay;
	private TextView title;

	/**
	 * Besides showing the result, with a failure prefix when arg2 is non-zero, the handler resets
	 * the title to the same text findViews set.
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
				mCallbackText.invalidate();
				title.setText("模拟省网厅缴话费调用支付插件");
				title.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void findViews() {
		sessionIdEidtText = (EditText) findViewById(R.id.session_id_edittext);
		mCallbackText = (TextView) findViewById(R.id.ipay_callback);
		buttonGotoPay = (Button) findViewById(R.id.ipay_button);
		title = (TextView) findViewById(R.id.title);
		title.setText("模拟省网厅缴话费调用支付插件");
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
				String strSessionId = sessionIdEidtText.getText().toString();
				// Newlines from pasted text become spaces and then surrounding whitespace is
				// removed. A pasted "abc\n" is therefore sent as "abc", while line breaks inside
				// the text remain as spaces.
				strSessionId = strSessionId.replace('\n', ' ');
				strSessionId = strSessionId.trim();
				ipos.iProNetworkHallPay("600000", "18700000000", strSessionId,
						null, handler);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The helper is released before super.onDestroy.
		ipos.onDestroy();
		super.onDestroy();
	}

}
