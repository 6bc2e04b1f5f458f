/*
 * Last step of registration or password reset: the user enters a password twice, while the phone
 * number and SMS code from earlier screens arrive in the intent extras. After local checks, the
 * flag extra picks the path. "regist" sends a registration request through LocationClient with a
 * loading indicator. "login" shows a cancellable dialog and runs a RegisterTask on a new thread.
 * The dialog, handler, password field and preferences are exposed through static accessors to
 * objects holding this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.tencent.android.tpush.XGPushManager;

import unnamed.LoadingDialogs;
import unnamed.LocationClient;
import unnamed.RegisterHandler;
import unnamed.RegisterRequest;
import unnamed.RegisterRequestBuilder;
import unnamed.RegisterResponseListener;
import unnamed.RegisterTask;
import unnamed.UrlSigner;

public class RegistByPWDActivity extends Activity implements OnClickListener {

	private TextView titleView;
	private Dialog progressDialog;
	private EditText passwordInput, confirmInput;
	private TextView phoneView;
	/**
	 * Null until setPrefs assigns it; this class never reads it itself.
	 */
	private SharedPreferences prefs;
	private Button submitButton;
	
	/**
	 * Created at field initialization, so it is bound to the thread that constructs the activity,
	 * the main thread. Work on other threads can post results through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_by_pwd);
		titleView = (TextView) findViewById(R.id.header_title);
		phoneView = (TextView) findViewById(R.id.tv_number);
		passwordInput = (EditText) findViewById(R.id.et_phone_pwd);
		confirmInput = (EditText) findViewById(R.id.et_phone_pwd2);
		submitButton = (Button) findViewById(R.id.btn_complete);
		submitButton.setOnClickListener(this);

		// Any flag other than "login" or "regist" keeps the layout's title.
		if ("login".equals(getIntent().getExtras().getString("flag"))) {
			titleView.setText("重置密码");
		} else if ("regist".equals(getIntent().getExtras().getString("flag"))) {
			titleView.setText("填写密码");
		}
		phoneView.setText(getIntent().getExtras().getString("telephone"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_complete:
			// Checks run in order: empty password, empty confirmation, then mismatch. Only a
			// mismatch clears both fields, so the user starts over.
			if ("".equals(passwordInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "请输入密码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if ("".equals(confirmInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "请再次输入密码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!confirmInput.getText().toString()
					.equals(passwordInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
						Toast.LENGTH_SHORT).show();
				passwordInput.setText("");
				confirmInput.setText("");
				return;
			}
			// A flag that is neither value passes validation but sends nothing.
			if ("regist".equals(getIntent().getExtras().getString("flag"))) {
				register();
			} else if ("login".equals(getIntent().getExtras().getString(
					"flag"))) {
				submitLogin();
			}
			break;
		}
	}

	/**
	 * Sends the telephone and SMS code from the extras and the typed password. The serialized
	 * request is turned into a String with the default charset, encoded, and placed into the URL
	 * with the registration operation code. Any exception while building or sending is printed and
	 * swallowed, leaving the screen unchanged with no message.
	 */
	private void register() {
		try{
			RegisterRequestBuilder builder = RegisterRequest.newBuilder();
			builder.setTelephone(getIntent().getExtras().getString("telephone"));
			builder.setPassword(passwordInput.getText().toString());
			builder.setSmsCode(getIntent().getExtras().getString("sms_code"));
			
			RegisterRequest bean = builder.build();
			
			String str1 = UrlSigner.encodeParams(getApplicationContext(), new String(bean.toByteArray()));
			
			String RegisterUrl = UrlSigner.buildRequestUrl(getApplicationContext(), "1.1.1", str1);
			
			LocationClient client = new LocationClient(this,RegisterUrl);
			
			client.execute();
			
			client.showLoading();
			
			client.setResponseListener(new RegisterResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * The dialog is kept in progressDialog so code reached through getProgressDialog can dismiss
	 * it. Because it is cancelable, Back also closes it, while the task keeps running on its own
	 * thread.
	 */
	private void submitLogin() {
		progressDialog = LoadingDialogs.create(this);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new Thread(new RegisterTask(this)).start();
	}
	
	/**
	 * Accessors for code holding this activity; setPrefs returns the preferences it stored.
	 */
	public static Handler getHandler(RegistByPWDActivity activity) {
		return activity.handler;
	}

	public static EditText getPasswordInput(RegistByPWDActivity activity) {
		return activity.passwordInput;
	}
	
	public static Dialog getProgressDialog(RegistByPWDActivity activity) {
		return activity.progressDialog;
	}
	
	public static SharedPreferences setPrefs(RegistByPWDActivity activity1,
			SharedPreferences prefs) {
		activity1.prefs = prefs;
		return prefs;
	}
	public static SharedPreferences getPrefs(RegistByPWDActivity activity) {
		return activity.prefs;
	}

	/**
	 * Lifecycle hooks report to the push manager and the UE probe agent, printing and ignoring
	 * probe exceptions.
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
