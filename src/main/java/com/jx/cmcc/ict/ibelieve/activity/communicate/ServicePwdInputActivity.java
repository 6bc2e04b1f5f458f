/*
 * Runs the service-password check: the user enters a service password and an SMS verification
 * code, and the screen asks the server whether they are valid. The "get code" button sends an
 * SMS-code request and, on success, starts a 60-second countdown. A background Timer posts tick
 * messages to uiHandler, which updates the button text and re-enables it when the count ends.
 * While the screen is resumed, an SMS receiver is registered and handed the code field. Submitting
 * sends a password check; a success result opens the time-selection screen with the password and
 * closes this one.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.CheckBossPassword;
import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.broadcast.SMSBroadcaseReceive;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ServicePwdInputActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;//标题
	private EditText passwordInput;//密码输入框
	private EditText smsCodeInput;//验证码输入框
	private RelativeLayout backLayout;//后退按钮
	private Button okButton;//完成按钮
	private Button getCodeButton;//获取验证码按钮
	private TextView guideView;//服务密码指南
	private SMSBroadcaseReceive smsReceiver;//短信广播
	/**
	 * What codes that uiHandler switches on; tick messages come from the countdown TimerTask, and
	 * each one removes one second.
	 */
	private final int tickWhatCode = 1;//消息代码1：倒计时每秒更新
	private final int resultWhatCode = 2;//消息代码2：短信验证结果
	/**
	 * Reset to 60 by startCountdown and counted down by uiHandler only while canRequestCode is
	 * false.
	 */
	private int secondsLeft = 60;//记录倒计时剩几秒
	/**
	 * Checked in onClick before requestSmsCode, so a second request cannot start while a countdown
	 * runs, even if a click gets through.
	 */
	private boolean canRequestCode = true;//是否可以重新申请验证码
	/**
	 * Replaced by each startCountdown call and cancelled when the count ends or in onDestroy.
	 */
	private Timer countdownTimer = null;//验证码倒计时timer
	/**
	 * 短信验证码倒计时
	 */
	private Handler uiHandler = new Handler() {
		// The Handler is created on the UI thread with the activity, so tick messages sent from
		// the Timer thread are handled here, where views can be changed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case tickWhatCode:
				// Starting at 60, the first tick a second after startCountdown shows 59, and the
				// sixtieth shows 0; the sixty-first tick takes the else branch and unlocks the
				// button.
				if (secondsLeft > 0) {
					secondsLeft--;
					getCodeButton.setText(secondsLeft
							+ StringUtils.getString(R.string.seconds_later));
				} else {
					//可以重新申请验证码
					canRequestCode = true;
					// Undoes the clickable, focusable and grey-text changes made in
					// startCountdown.
					getCodeButton.setFocusable(true);
					getCodeButton.setClickable(true);
					getCodeButton.setTextColor(getResources().getColor(R.color.main_bg));
					getCodeButton.setText(StringUtils.getString(R.string.login_try_again));
					// The countdown timer is stopped here when the count ends, or in onDestroy.
					countdownTimer.cancel();
				}
				break;
			// Expects the server result code in the message Bundle under "resultCode"; "0" starts
			// the countdown just as a successful requestSmsCode does.
			case resultWhatCode:
				//从Bundle中获得返回的错误码
				String resultCode = msg.getData().getString("resultCode");
				//如果是服务正常返回
				if ("0".equals(resultCode)) {
					//开始倒计时
					startCountdown();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_pwd_input);
		//初始化组件
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		//服务密码输入框
		passwordInput = (EditText) findViewById(R.id.et_password);
		// The OK button is enabled only when both fields are non-empty; this watcher reads
		// smsCodeInput and okButton, which are assigned further down, so both must be set before
		// the first text change.
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				//获取密码
				String pwd = passwordInput.getText().toString();
				//获取手机验证码
				String smscode = smsCodeInput.getText().toString();
				//只有在密码和手机验证码都输入之后，“完成”按钮才可用
				if(pwd.equals("") || smscode.equals("")){
					okButton.setEnabled(false);
				}
				else{
					okButton.setEnabled(true);
				}
			}
		});
		//短信验证码输入框
		smsCodeInput = (EditText)findViewById(R.id.et_code);
		// Same rule as the password watcher, so editing either field re-evaluates the OK button.
		smsCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				//获取密码
				String pwd = passwordInput.getText().toString();
				//获取手机验证码
				String smscode = smsCodeInput.getText().toString();
				//只有在密码和手机验证码都输入之后，“完成”按钮才可用
				if(pwd.equals("") || smscode.equals("")){
					okButton.setEnabled(false);
				}
				else{
					okButton.setEnabled(true);
				}
			}
		});
		
		//完成按钮
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		//重试验证码按钮
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		getCodeButton.setOnClickListener(this);
		
		//返回按钮
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		// The shared back control is made visible here and wired to onClick, which finishes the
		// activity.
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		//标题
		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.text_fee_find));
		
		//服务密码指南
		guideView = (TextView)findViewById(R.id.tv_guide);
		guideView.setText(R.string.what_is_service_password);
		guideView.setOnClickListener(this);
	}
	
    @Override
    public void onResume() {
    	super.onResume();
    	//魅族手机不在后台监听短信
    	String manufacturer=Build.MANUFACTURER;
		// For one manufacturer no receiver is registered, so smsReceiver stays null and onPause
		// skips unregistering.
		if(!"Meizu".equals(manufacturer)) {
			//注册短信接收器
			registBroadcast();
		}
    }

    @Override
    public void onPause() {
    	super.onPause();
    	//注销短信接收器，避免重复注册
    	if (smsReceiver != null) {
    		// Clearing the field lets onResume register a new receiver each time without
    		// registering twice.
    		unregisterReceiver(smsReceiver);
    		smsReceiver = null;
    	}
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	//停止倒计时
    	if (countdownTimer != null) {
    		countdownTimer.cancel();
    	}
    	// Drops ticks that were already queued, so none reaches getCodeButton after the activity
    	// is destroyed.
    	uiHandler.removeMessages(tickWhatCode);
    }

    /**
     * 注册短信接收器
     */
    public void registBroadcast() {
        // 实例化过滤器
        final IntentFilter localIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // 设置优先级
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        // 实例化短信接收器并注册
        smsReceiver = new SMSBroadcaseReceive(smsCodeInput);
        // Listens for the incoming-SMS broadcast at the highest priority; the receiver gets the
        // code field, and registering in onResume pairs with unregistering in onPause.
        this.registerReceiver(smsReceiver, localIntentFilter);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back://返回按钮
				finish();
				break;
			case R.id.btn_ok://校验密码、验证码，正确后跳转到时间选择界面
				// The empty checks repeat the watcher rule, so a click reaching this branch with
				// an empty field still gets a specific message instead of a request.
				String password = passwordInput.getText().toString();
				String smscode = smsCodeInput.getText().toString();
				//密码不能为空
				if("".equals(password)){
					Toast.makeText(this, StringUtils.getString(R.string.not_allow_empty_password), Toast.LENGTH_LONG)
					.show();
				}
				//验证码不能为空
				else if("".equals(smscode)){
					Toast.makeText(this, StringUtils.getString(R.string.not_allow_empty_smscode), Toast.LENGTH_LONG)
					.show();
				}
				//验证服务密码
				else{
					verifyPassword(password, smscode);
				}
				break;
			case R.id.btn_getcode:
				//判断是否可以重新申请验证码
				if(canRequestCode == true){
					// When canRequestCode is false the click does nothing; it turns true again
					// only when the countdown ends.
					requestSmsCode();
				}
				break;
			case R.id.tv_guide:
				// Opens the help page in WebViewActivity, passing the address under "url" and the
				// screen title under "title".
				String url = "http://service.example/help/password.html";
    			Bundle bundle = new Bundle();
				bundle.putString("url", url);	
				bundle.putString("title", StringUtils.getString(R.string.service_password_guide));		
				startActivity(new Intent().setClass(this, WebViewActivity.class).putExtras(bundle));
				break;
			
			default://默认
				break;
		}
	}

	/**	
	 * 验证服务密码是否正确
	 * @param password 服务密码
	 * @param smscode 验证码
	 * */
	private void verifyPassword(final String password, String smscode) {
		try {
			// The check request carries the stored phone number and access token plus both user
			// inputs; a new SharePreferenceUtil is made for each read.
			CheckBossPassword.Builder builder = new CheckBossPassword.Builder();
	    	builder.cellphone(new SharePreferenceUtil(ServicePwdInputActivity.this).getTelephone());
	    	builder.accessToken(new SharePreferenceUtil(ServicePwdInputActivity.this).getToken());
	    	builder.password(password);
	    	builder.smsCode(smscode);
			CheckBossPassword msg = builder.build();
			// The protobuf bytes become a String, go through Util.getTString, and get a protocol
			// header for command "2.54.1", the same command passed to the request.
			String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "2.54.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServicePwdInputActivity.this, msgString, "2.54.1", 
					new SharePreferenceUtil(ServicePwdInputActivity.this).getTelephone(), new SharePreferenceUtil(ServicePwdInputActivity.this).getCity());
			// The request runs and shows its dialog before the listener is attached; loadComplete
			// then receives the server's result code and message.
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						//如果服务正常返回
						if ("0".equals(resultCode)) {
							// Only the password goes to the next screen; finishing here removes
							// this screen from the back stack.
							Bundle bundle = new Bundle();
							bundle.putString("password", password);
							Intent intent = new Intent(ServicePwdInputActivity.this,
									AccountCommunicateDetailTimeSelectActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						}
						//清除数据并重新登录
						else if ("1".equals(resultCode)) {
							// Codes "1" and "2" both clear local data and start login; any failure
							// there is ignored.
							try {									
								new Util(ServicePwdInputActivity.this).clearDataAndStartLogin();
								
							} catch (Exception e) {

							}
						} 
						//清除数据并重新登录
						else if ("2".equals(resultCode)) {
							try {
								new Util(ServicePwdInputActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {

							}
						} 
						//显示服务返回的提示信息
						else if ("5".equals(resultCode) || "6".equals(resultCode) ||
								"7".equals(resultCode)) {
							// For codes "5" to "7" the server's own message is shown; any other
							// code gets the generic error text.
							Toast.makeText(ServicePwdInputActivity.this, resultMsg, Toast.LENGTH_SHORT).show();
						} 
						else {
							Toast.makeText(ServicePwdInputActivity.this,
									StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Any exception while handling the result becomes the generic error toast.
						Toast.makeText(ServicePwdInputActivity.this,
								StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT).show();
						
					}
				}
			});
		} catch (Exception e) {
			// A failure while building or sending the request is only logged, so no dialog or
			// toast appears.
			e.printStackTrace();
		}
	}

	/**	
	 * 重新请求手机验证码，只有在计时为0之后才可以
	 * */
	private void requestSmsCode() {
		GetSmsCode.Builder builder;
		try {
			// Unlike the password check, this request carries only the stored phone number, under
			// command "1.2.1".
			builder = new GetSmsCode.Builder();
			builder.cellphone(new SharePreferenceUtil(ServicePwdInputActivity.this).getTelephone());
			GetSmsCode msg = builder.build();
	    	String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.2.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ServicePwdInputActivity.this, msgString, "1.2.1", 
					new SharePreferenceUtil(ServicePwdInputActivity.this).getTelephone(), new SharePreferenceUtil(ServicePwdInputActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// The countdown starts only after the server confirms the code was sent.
					if ("0".equals(resultCode)) {
						//开始倒计时
						startCountdown();
					}else {
						// Shows the server message when there is one, otherwise the generic
						// service error.
						if(!resultMsg.equals("")){
							Toast toast = Toast.makeText(getApplicationContext(), 
									resultMsg, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						else {
							Toast toast = Toast.makeText(getApplicationContext(), 
									StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		//记录倒计时剩几秒
		secondsLeft = 60;
		//不能重新申请验证码
		canRequestCode = false;
		try {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's thread, so it only posts a tick and leaves the view
					// changes to uiHandler.
					Message message = new Message();
					message.what = tickWhatCode;
					uiHandler.sendMessage(message);
				}
			};
			// Stopping an earlier timer keeps two tasks from ticking the same secondsLeft, which
			// would end the count in about half the time.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			// A daemon Timer whose first tick comes after one second and then one every second.
			countdownTimer = new Timer(true);
			countdownTimer.schedule(task, 1000, 1000);
			// The button stays locked until uiHandler's final tick re-enables it.
			getCodeButton.setClickable(false);
			getCodeButton.setFocusable(false);
			//设置按钮文字颜色为灰色
			getCodeButton.setTextColor(getResources().getColor(R.color.preferential_text_gray));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
