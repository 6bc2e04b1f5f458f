/*
 * Middle step of registration or password change. It requests an SMS verification code for the
 * phone number in the extras and lets a broadcast receiver fill the code field from incoming
 * messages. It then forwards phone, flag and code to the password screen. onCreate registers the
 * receiver before the first request, and the resend button asks for a new code. A 60-second
 * countdown driven by a Timer task is started through startCountdownFor. Static accessors give the
 * countdown, timer, resend button, dialog and handler to objects holding this activity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.jx.cmcc.ict.ibelieve.broadcast.SMSBroadcaseReceive;
import com.tencent.android.tpush.XGPushManager;

import java.util.Timer;

import unnamed.CountdownTask;
import unnamed.LocationClient;
import unnamed.SmsCodeRequest;
import unnamed.SmsCodeRequestBuilder;
import unnamed.SmsHandler;
import unnamed.SmsResponseListener;
import unnamed.UrlSigner;

public class RegistBySMSCodeActivity extends Activity implements
		OnClickListener {

	private SMSBroadcaseReceive receiver;
	private Button resendButton, nextButton;
	private TextView titleView;
	private EditText codeInput;
	/**
	 * Null until startCountdown first runs; each call assigns a new Timer.
	 */
	private Timer timer = null;
	/**
	 * Seconds left before resend. startCountdown resets it to 60, and decrementCountdown lowers
	 * it.
	 */
	private int countdown = 60;
	private Dialog dialog;
	private final int stateSending = 1, stateSent = 2;
	/**
	 * Built at field initialization on the main thread, so messages posted to it from other
	 * threads are handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SmsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_by_sms_code);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("短信验证码");
		codeInput = (EditText) findViewById(R.id.et_verfy);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		resendButton = (Button) findViewById(R.id.tv_resend);
		resendButton.setOnClickListener(this);
		// The receiver is built around codeInput, so this must come after findViewById.
		// Registering before the request means a reply that arrives quickly can already be caught.
		registerSmsReceiver();
		requestSmsCode();
	}

	/**
	 * 注册广播接收器
	 */
	public void registerSmsReceiver() {
		// Listens for the SMS_RECEIVED broadcast at the highest possible priority, so this
		// receiver is offered the message before lower-priority ones.
		IntentFilter intentFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		receiver = new SMSBroadcaseReceive(codeInput);
		this.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_resend:
			// Resend sends a fresh request; startCountdown makes the button unclickable while the
			// countdown runs.
			requestSmsCode();
			break;
		case R.id.btn_next:
			// An empty field is treated as the code not having arrived yet, so the message asks
			// the user to wait.
			if ("".equals(codeInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "验证码获取中,请稍候",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bunble = new Bundle();
			bunble.putString("telephone", getIntent().getExtras()
					.getString("telephone"));
			bunble.putString("flag", getIntent().getExtras().getString("flag"));
			bunble.putString("sms_code", codeInput.getText().toString());
			startActivity(new Intent(RegistBySMSCodeActivity.this,
					RegistByPWDActivity.class).putExtras(bunble));
			finish();
			break;
		}
	}

	/**
	 * Serializes a request holding only the phone number and turns the bytes into a String with
	 * the default charset. It encodes that and builds the URL with the SMS operation code. The
	 * client shows its loading indicator, and a SmsResponseListener holding this activity handles
	 * the reply. Exceptions are printed and swallowed.
	 */
	private void requestSmsCode() {
		try{
			SmsCodeRequestBuilder builder = SmsCodeRequest.newBuilder();
			builder.setTelephone(getIntent().getExtras().getString("telephone"));
			
			SmsCodeRequest bean = builder.build();
			
			String str = UrlSigner.encodeParams(getApplicationContext(),
					new String(bean.toByteArray()));
			
			String SmsCodeRequestUrl = UrlSigner.buildRequestUrl(getApplicationContext(), "1.2.1", str);
			
			LocationClient client = new LocationClient(this, SmsCodeRequestUrl);
			
			client.execute();
			
			client.showLoading();
			
			client.setResponseListener(new SmsResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static int getCountdown(RegistBySMSCodeActivity activity1) {
		return activity1.countdown;
	}
	
	/**
	 * Post-decrement: with countdown at 60 it returns 60 and leaves 59.
	 */
	public static int decrementCountdown(RegistBySMSCodeActivity activity1) {
		return activity1.countdown--;
	}
	public static Button getResendButton(RegistBySMSCodeActivity activity1) {
		return activity1.resendButton;
	}
	
	public static Timer getTimer(RegistBySMSCodeActivity activity1) {
		return activity1.timer;
	}
	/**
	 * Resets to 60 first so a restart always counts the full period. The task then runs on a
	 * daemon Timer, first after 1000 ms and every 1000 ms after that; as a daemon, the timer
	 * thread does not keep the process alive. The resend button is made unclickable and
	 * unfocusable, and its text is greyed.
	 */
	private void startCountdown() {
		countdown = 60;
		try {
			CountdownTask task = new CountdownTask(this);
			timer = new Timer(true);
			timer.schedule(task, 1000, 1000);
			resendButton.setClickable(false);
			resendButton.setFocusable(false);
			resendButton.setTextColor(Color.LTGRAY);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static Dialog getDialog(RegistBySMSCodeActivity activity) {
		return activity.dialog;
	}

	public static Handler getHandler(RegistBySMSCodeActivity activity) {
		return activity.handler;
	}
	/**
	 * Lets code holding this activity start the private countdown.
	 */
	public static void startCountdownFor(RegistBySMSCodeActivity activity) {
		activity.startCountdown();
	}

	/**
	 * Lifecycle hooks notify the push manager and the UE probe agent; probe exceptions are printed
	 * and ignored.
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

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate must not outlive the screen whose field it fills.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
