/*
 * Demo screen that starts single sign-on through IPOSUtils.ssoLogin when the login button is
 * tapped, then shows the returned data in login_result. onCreate runs findViews, then initDate,
 * then addAction. That order is required because addAction uses the button found in findViews, and
 * onClick uses the IPOSUtils created in initDate. onDestroy releases the IPOSUtils instance.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.iposdemo.R;

public class LoginDemoActivity extends Activity implements View.OnClickListener {

	private IPOSUtils iposUtils;

	Button login;
	
	//统一返回
	TextView login_result;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case IPOSUtils.CALLBACK_SSOLOGIN_SUCCESS:
				// 单点登录成功回调
				break;

			case IPOSUtils.CALLBACK_SSOLOGIN_FAILED:
				// SSOLOGIN支付失败
				break;

			case IPOSUtils.CALLBACK_INIT_SUCCESS:
				// 初始化安全支付客户端成功
				break;

			case IPOSUtils.CALLBACK_PAYMENT_COMPLETE:
				// 支付完成统一回调
				
				if (msg.getData() != null && msg.getData().getString("request") != null)
				{
					//有两种方式返回
					//第一：返回统一回调，响应xml
					//第二：返回登录sessionkey
					login_result.setText(msg.getData().getString("request"));
				}
				//第二：返回登录sessionkey
				String sessionkey = msg.getData().getString("sessionkey");
				// When both "request" and "sessionkey" are present, the session key overwrites the
				// request text shown above.
				if (sessionkey != null && sessionkey.length() > 0)
				{
					login_result.setText(sessionkey);
				}
				break;

			case IPOSUtils.CALLBACK_DOWNLOAD_FAILED:
				login_result.setText("下载安全支付客户端失败,请检查网络或SDCARD后再试");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initDate();
		addAction();
	}

	public void findViews() {
		setContentView(R.layout.login);
		login = (Button) this.findViewById(R.id.login);
		login_result = (TextView) this.findViewById(R.id.login_result);
		

	}

	public void initDate() {
		iposUtils = new IPOSUtils(this);
	}

	public void addAction() {
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login button is handled; clicks from other views are ignored.
		if (v.getId() == R.id.login) {
			iposUtils.ssoLogin("com.brinofen.iposdemo", 619069, handler);
		}
	}

	@Override
	protected void onResume() {
		// Makes the login button clickable again when the screen comes back into view.
		login.setClickable(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		iposUtils.onDestroy();
		super.onDestroy();
	}

}
