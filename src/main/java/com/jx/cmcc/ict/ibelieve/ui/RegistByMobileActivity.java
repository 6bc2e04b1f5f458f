/*
 * First step of registration or password change: the user enters a mobile number, which is checked
 * and then passed with the incoming flag to the SMS code screen. The flag extra from the launching
 * intent picks the title and is forwarded unchanged, so the launching intent must carry extras.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import unnamed.UrlSigner;

public class RegistByMobileActivity extends Activity implements
		OnClickListener {

	private TextView titleView;
	private EditText phoneInput;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_by_phone);
		titleView = (TextView) findViewById(R.id.header_title);
		phoneInput = (EditText) findViewById(R.id.et_phone_num);

		// Prefills the last saved user name from the private "prefs" file; with nothing saved, the
		// field starts empty.
		String username = getSharedPreferences("prefs", Context.MODE_PRIVATE)
				.getString("last_user", "");
		phoneInput.setText(username);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		// Flag "login" shows the password-change title and "regist" the registration title. Any
		// other flag keeps the layout's own title.
		if ("login".equals(getIntent().getExtras().getString("flag"))) {
			titleView.setText("修改密码");
		} else if ("regist".equals(getIntent().getExtras().getString("flag"))) {
			titleView.setText("注册");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Emptiness is checked before format so that each case gets its own message.
			if ("".equals(phoneInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "请填写您的手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!UrlSigner.isMobileNumber(phoneInput.getText()
					.toString())) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bunble = new Bundle();
			bunble.putString("telephone", phoneInput.getText().toString());
			bunble.putString("flag", getIntent().getExtras().getString("flag"));
			startActivity(new Intent(RegistByMobileActivity.this,
					RegistBySMSCodeActivity.class).putExtras(bunble));
			// Finishing removes this screen from the back stack, so Back from the next step does
			// not return here.
			finish();
			break;
		}
	}

	/**
	 * Both lifecycle hooks notify the push manager and the UE probe agent. Exceptions from the
	 * probe agent are printed and swallowed, so they cannot break pause or resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		try{
			UEProbAgent.onPause(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try{
			UEProbAgent.onResume(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
