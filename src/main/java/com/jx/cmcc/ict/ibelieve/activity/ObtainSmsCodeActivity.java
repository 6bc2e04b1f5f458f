/*
 * Drives an SMS verification step. On creation it reads the phone number and clickType from the
 * intent extras, shows the number and sends a "1.2.1" request for a code. A "0" result starts a
 * 60-second countdown: a Timer thread posts tick messages, and the handler counts down on the
 * resend button and re-enables it at the end. While resumed it registers an SMS receiver, except
 * when the manufacturer is "Meizu". Next checks for a six-character code, then sends a "1.28.1"
 * verification request; on success it opens the password page or the registration page, depending
 * on clickType.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.cmcc.ict.woxin.protocol.content.IdentifySmsCode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.broadcast.SMSBroadcaseReceive;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ObtainSmsCodeActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;		// 返回按钮
	private Button nextButton;				// 下一步按钮
	private Button getCodeButton;    	    // 重新获取验证码
	private TextView titleView;       		// 页面标题
	private EditText codeInput;        		// 验证码输入框
	private TextView phoneView;            	// 手机号码
	private TextView sendTipView;           // 验证码已发送提示
	private SMSBroadcaseReceive smsReceiver;// 监听短信广播

	private Timer countdownTimer = null;    // 倒计时管理器
	/**
	 * Reset to 60 by startCountdown and decremented only inside the handler, so the timer thread
	 * never changes it directly.
	 */
	private int secondsLeft = 60;			// 倒计时60秒

	private final int tickMessage = 1;		// Timer中的Handler
	private final int resultMessage = 2;	// 请求验证码返回的消息

	private String cellphone;		// 手机号
	
	//1:找回密码 其他：注册
	private int clickType = 0;

	/**
	 * 用于显示倒计时和验证码返回，更新UI
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case tickMessage:	// 倒计时
				// Each tick lowers the count and shows it. Starting at 60, the button reads 59
				// after the first tick and 0 after the sixtieth. The next tick, about 61 seconds
				// in, re-enables the button and cancels the timer.
				if (secondsLeft > 0) {
					secondsLeft--;
					getCodeButton.setText(secondsLeft + StringUtils.getString(R.string.seconds_later));
				} else {// 倒计时结束
					getCodeButton.setFocusable(true);
					getCodeButton.setClickable(true);
					getCodeButton.setTextColor(getResources().getColor(R.color.main_bg));
					getCodeButton.setText(StringUtils.getString(R.string.login_try_again));
					countdownTimer.cancel();
				}
				break;
			// Reads a "resultCode" string from the message data. "0" starts a new countdown, and
			// any other value, null included, shows the server error toast.
			case resultMessage:	// 当收到请求验证码的结果时
				Bundle detail = msg.getData();	// 取出返回数据
				String resultCode = detail.getString("resultCode");
				if("0".equals(resultCode)){
					startCountdown();
				}else{
					Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);  
					toast.setGravity(Gravity.CENTER, 0, 0);  
					toast.show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_smscode);
		// 获得上一个页面传来的手机号码
		if (getIntent().getExtras() != null) {
			cellphone = getIntent().getExtras().getString("cellphone");
			clickType = getIntent().getExtras().getInt("clickType");
		}
		// Without extras cellphone stays null, so it becomes an empty string before initViews and
		// the request use it.
		cellphone = cellphone==null ? "" : cellphone;
		initViews();
		// 异步请求验证码
		requestSmsCode(cellphone);
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.titleName);
		if(clickType == 1){
			titleView.setText(StringUtils.getString(R.string.forget_password));
		}else{
			titleView.setText(StringUtils.getString(R.string.register));
		}
		codeInput = (EditText)findViewById(R.id.et_code);
		nextButton = (Button)findViewById(R.id.btn_next);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		phoneView   = (TextView) findViewById(R.id.tv_phone);
		sendTipView = (TextView) findViewById(R.id.tv_smscode_send_tip);
		String formatCellphone = "";
		// Only an 11-character number is formatted, with a space after the 3rd and 7th digits:
		// "13800000000" becomes "138 0000 0000". The second insert index, 8, counts the space
		// already added. Any other length shows empty text.
		if (cellphone != null && cellphone.length()==11) {
			StringBuilder sb = new StringBuilder();
			sb.append(cellphone);
			sb.insert(3, ' ');
			sb.insert(8, ' ');
			formatCellphone = sb.toString();
		}
		phoneView.setText(formatCellphone);
		
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * 注册短信广播
	 */
	public void registBroadcast() {
		IntentFilter smsFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Highest possible priority, so this receiver is offered the SMS broadcast before
		// lower-priority receivers; it is built around codeInput.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SMSBroadcaseReceive(codeInput);
		this.registerReceiver(smsReceiver, smsFilter);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and drops queued ticks, so the handler does not change the button after
		// the activity is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		handler.removeMessages(tickMessage);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on every resume and is undone in onPause. On a "Meizu" device no
		// receiver is ever created.
		if(!"Meizu".equals(android.os.Build.MANUFACTURER)){
			registBroadcast();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers the "Meizu" case, where onResume never created a receiver.
		if (smsReceiver != null)
			this.unregisterReceiver(smsReceiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back://返回
			this.finish();
			break;
		case R.id.btn_getcode://再次获取验证码
			// The tip is hidden until the new request succeeds, which shows it again.
			sendTipView.setVisibility(View.INVISIBLE);
			requestSmsCode(cellphone);
			break;
		case R.id.btn_next://下一步
			//检查验证码格式是否合法
			String smscode = codeInput.getText().toString();
			// Blank input is rejected first, then any trimmed length other than 6. The code passed
			// on is the text as typed, not the trimmed text.
			if (smscode.trim().equals("")) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_verify_code),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (smscode.trim().length() != 6) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_coract_verify_code),
						Toast.LENGTH_SHORT).show();
				return;
			}
			//验证通过后跳转到密码页面
			verifySmsCode(smscode, cellphone);
			break;
		default:
			break;
		}
	}

	/**
	 * 异步请求短信验证码
	 * @param cellphone
	 */
	private void requestSmsCode(String cellphone) {
		try {
			GetSmsCode.Builder builder = new GetSmsCode.Builder();
			builder.cellphone(cellphone);
			GetSmsCode msg = builder.build();
			// The built message is serialized to a String, passed through Util.getTString and
			// given the "1.2.1" header. The same code is also given to HttpsProtocalRequest.
			String tString = Util.getTString(getApplicationContext(),new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.2.1",tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
			msgString, "1.2.1", new SharePreferenceUtil(this).getTelephone(), 
			new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			// The result arrives in loadComplete. "0" starts the countdown and shows the sent tip.
			// Any other result shows the server's message, or a generic error when that message is
			// empty.
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if("0".equals(resultCode)){//验证码请求成功
						startCountdown();
						sendTipView.setVisibility(View.VISIBLE);
					}else{
						if(!resultMsg.equals("")){
							Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT);  
							toast.setGravity(Gravity.CENTER, 0, 0);  
							toast.show();
						}else{
							Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);  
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
	 * 验证验证码
	 * @param smscode
	 * @param cellphone
	 */
	private void verifySmsCode(final String smscode, String cellphone) {
		// smscode is final because the listener below forwards it to the next page as "code".
		try {
			IdentifySmsCode.Builder builder = new IdentifySmsCode.Builder();
			builder.cellphone(cellphone);
			builder.smsCode(smscode);
			IdentifySmsCode msg = builder.build();
			String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(),
					"1.28.1", tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
					msgString, "1.28.1", new SharePreferenceUtil(this).getTelephone(), 
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if("0".equals(resultCode)){					// 验证成功
						// 跳转到输入密码的页面
						Intent intent = null;
						Bundle bundle = new Bundle();
						bundle.putString("cellphone", ObtainSmsCodeActivity.this.cellphone);
						bundle.putString("code", smscode);
						
						// clickType 1 opens ForgetPasswordActivity. Any other value opens
						// RegistAndForgetPasswordActivity with "type" set to "0". Both pages get
						// hascellphone set to false.
						if(clickType == 1){//找回密码
							bundle.putBoolean("hascellphone", false);
							intent = new Intent(ObtainSmsCodeActivity.this,ForgetPasswordActivity.class).putExtras(bundle);
						}else{//注册
							
							bundle.putString("type", "0");
							bundle.putBoolean("hascellphone", false);
							intent = new Intent(ObtainSmsCodeActivity.this,RegistAndForgetPasswordActivity.class).putExtras(bundle);
						}
						startActivity(intent);
					}else{
						Toast.makeText(ObtainSmsCodeActivity.this, StringUtils.getString(R.string.toast_smscode_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启倒计时
	 * 该类用来启动定时器，以及定义启动后要做的事情.
	 */
	private void startCountdown() {
		// Clears any running timer and queued ticks first, so a second success, such as after a
		// resend, restarts at 60 instead of running two countdowns at once.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		handler.removeMessages(tickMessage);
		secondsLeft = 60;
		try {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = tickMessage;
					handler.sendMessage(message);
				}
			};
			// 创建短信验证码倒计时
			countdownTimer = new Timer(true);
			// A daemon Timer posts a tick every second, starting one second from now; the handler
			// does the UI work on the main thread.
			countdownTimer.schedule(task, 1000, 1000);
			// The resend button stays unclickable and grey until the countdown reaches its end
			// branch.
			getCodeButton.setClickable(false);
			getCodeButton.setFocusable(false);
			getCodeButton.setTextColor(getResources().getColor(R.color.preferential_text_gray));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
