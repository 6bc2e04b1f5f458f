/*
 * Drives a phone verification screen. A text watcher regroups the typed mobile number into 3-4-4
 * form, the code button requests an SMS code, and the user types a six-character code before
 * moving on. When the server answers a code request with result 0, a one-second timer starts; its
 * ticks reach the main thread through the handler, which counts the code button down from 60 and
 * then re-enables it. The next button passes the code, the digits-only number and the incoming
 * "type" extra to the password screen. The "title" extra decides whether each completed number is
 * first checked for an existing account.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.broadcast.SMSBroadcaseReceive;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegistAndForgetActivity extends Activity implements View.OnClickListener{
	private RelativeLayout backLayout;				//返回布局
	private TextView titleView;						//标题
	private EditText phoneEdit;						//手机号码输入框
	private EditText codeEdit;						//验证码输入框
	private Button getCodeButton;					//获取验证码按钮
	private Button nextButton;						//下一步按钮
	private TextView phoneErrorView;				//号码错误提示
	private SharePreferenceUtil sharePreferenceUtil;//工具类
	
	/**
	 * Replaced on each startCountdown call, and cancelled when the count runs out or the activity
	 * is destroyed.
	 */
	private Timer countdownTimer = null;			//倒计时timer
	/**
	 * Reset to 60 by startCountdown and decremented only inside the handler, so every read and
	 * write happens on the main thread.
	 */
	private int countdownSeconds = 60; 				//倒计时时间
	private final int countdownMessageWhat = 1;		//倒计时handler中Message的what值
	private final int resultMessageWhat = 2;		//消息处理结果handler中Message的what值
	private SMSBroadcaseReceive smsReceiver;		//短信广播接收类
	/**
	 * Created on the main thread, so the timer's tick messages are handled there and may touch
	 * views. While seconds remain, a tick decrements the count and shows it. The tick after zero
	 * restores the button and cancels the timer, so starting from 60 the button stays locked for
	 * about 61 ticks.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) 
			{
				case countdownMessageWhat:
					if(countdownSeconds > 0) {
						countdownSeconds = countdownSeconds -1;
						getCodeButton.setText(countdownSeconds + StringUtils.getString(R.string.seconds_later));
					}else {
						getCodeButton.setFocusable(true);
						getCodeButton.setClickable(true);
						getCodeButton.setTextColor(getResources().getColor(R.color.main_bg));
						getCodeButton.setText(StringUtils.getString(R.string.login_try_again));
						countdownTimer.cancel();
					}
					break;
				// The server code is read from the "resultCode" bundle entry. "0" starts the
				// countdown; anything else, including a missing entry, shows a centred server
				// error toast.
				case resultMessageWhat:
					String resultCode = msg.getData().getString("resultCode");
					if("0".equals(resultCode))
						startCountdown();		//获取验证码成功，启动倒计时
					else{
						Toast toast = Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT); 
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
				default :
					break ;
			}
		}
	} ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_regist_and_forget);
		sharePreferenceUtil = new SharePreferenceUtil(this);
		initViews();
		((Global) getApplication()).getListActivity().add(this);
		// On Meizu devices smsReceiver stays null, so onDestroy skips unregistering.
		if(!"Meizu".equals(Build.MANUFACTURER))			//魅族手机不注册广播
			registBroadcast();
	}
	
	/**************************************************
	 * 功能描述: 初始化组件
	 ***************************************************/
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		titleView =  (TextView) findViewById(R.id.titleName);
		phoneEdit =  (EditText) findViewById(R.id.et_phone);
		codeEdit =  (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		nextButton =  (Button) findViewById(R.id.btn_next);
		phoneErrorView = (TextView) findViewById(R.id.tv_phone_invalid);
		// Next stays disabled until the code watcher sees a six-character code.
		nextButton.setEnabled(false);
		// The launching intent must carry extras with a "title" string; a missing bundle throws
		// here.
		titleView.setText(getIntent().getExtras().getString("title"));
		backLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Rebuilds the text in 3-4-4 groups. Spaces are dropped except at indexes 3 and 8,
				// and a space is inserted before the fourth and ninth kept characters. Example:
				// pasting 13800138000 gives "138 0" after four characters, "138 0013 8" after
				// nine, and finally "138 0013 8000", the 13-character form that onClick expects.
				StringBuilder str=new StringBuilder();  
		        for(int i=0;i<s.length();i++){  
		            if(i!=3&&i!=8&&s.charAt(i)==' '){  
		                continue;  
		            }  
		            else{  
		                str.append(s.charAt(i));  
		                if(str.length()==4||str.length()==9){  
		                    if(str.charAt(str.length()-1)!=' '){  
		                        str.insert(str.length()-1, ' ');  
		                    }  
		                }  
		                // Fires on the last character only when exactly 11 digits remain after
		                // spaces are removed.
		                if(i==s.length()-1&&str.toString().trim().replace(" ", "").length() == 11){
		                	//如果是qq快速注册，需检测手机号是否存在，其他的不需要检测
		                	if(getIntent().getExtras().getString("title").equals(StringUtils.getString(R.string.intro_create_account_qq))){			
		                		checkUserStatus(str.toString().trim().replace(" ", ""));
		                	}
		                }
		                // Any kept character before index 13 hides the phone error, so editing the
		                // number clears an earlier warning.
		                if(i<13){
		                	phoneErrorView.setText("");
		    				phoneErrorView.setVisibility(View.GONE);
		                }
		            }  
		        }  
		        // Writes back only when formatting changed the text. The rewrite fires this
		        // watcher again, but the text then already matches, which ends the recursion; the
		        // cursor is moved to the end.
		        if (!str.toString().equals(s.toString())) {  
		            phoneEdit.setText(str.toString());  
		            phoneEdit.setSelection(str.length());  
		        }  
			}
		});
		codeEdit.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Enables Next at six characters without looking at the phone field.
				if(s.length()==6){
					nextButton.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if(s.length()==6){
					nextButton.setEnabled(true);
				} 
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Here Next is enabled only while the phone field is non-empty and the code is
				// exactly six characters; any other length disables it again.
				if(!"".equals(phoneEdit.getText().toString())&&s.length()==6){
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
			}
	    	   
        });
	}

	/**************************************************
	 * 功能描述: 按钮点击事件
	 ***************************************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_getcode:				//获取验证码
				//验证输入有不正确,并立即给出错误提示
				if("".equals(phoneEdit.getText().toString())){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
					return;
				}
				// A complete formatted number is 13 characters (11 digits plus two spaces), so any
				// other length is rejected before spaces are stripped for the request.
				if(phoneEdit.getText().toString().length()!=13){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show();
					return;
				}
				requestSmsCode(phoneEdit.getText().toString().replace(" ", ""));		//手机号输入正确向后台请求验证码
				break;
			case R.id.btn_next:				//下一步
				//验证输入有不正确,并立即给出错误提示
				if("".equals(phoneEdit.getText().toString())){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_phone_number), Toast.LENGTH_SHORT).show();
					return;
				}
				if(phoneEdit.getText().toString().length()!=13){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show();
					return;
				}
				if("".equals(codeEdit.getText().toString())){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.please_input_verify_code), Toast.LENGTH_SHORT).show();
					return;
				}
				//验证输入都正确,跳转到下个界面
				Bundle bundle = new Bundle();
				bundle.putString("code", codeEdit.getText().toString());
				// Spaces are stripped so the next screen gets 11 digits; "type" is forwarded
				// unchanged from the incoming extras.
				bundle.putString("telephone", phoneEdit.getText().toString().replace(" ", ""));
				bundle.putString("type",getIntent().getExtras().getString("type"));
				startActivity(new Intent().setClass(this,RegistAndForgetPasswordActivity.class).putExtras(bundle));
				break;
			default:
				break;
		}
	}
	/**************************************************
	 * 功能描述: 判断手机号是否已注册
	 ***************************************************/
	private void checkUserStatus(String phonenumber){
		// Sends a checkUserStatus message with a creation time and the 11-digit number, using a
		// timeout value of 10000, and shows a dialog while it runs.
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("msgType", "checkUserStatus");
			map.put("createTime", DateUtil.getCreateTime());
			HashMap<String, String> content = new HashMap<String, String>();
			content.put("cellphone", phonenumber);
			map.put("content", content);
			HttpThreadRequest request = new HttpThreadRequest(this,map,10000);
			request.showDialog();
			request.runOne();
			request.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){
				@Override
				public void loadComplete(String strRet, String flag, String errorInfo) {
					try {
						// An empty response leaves the button as it was. Result 0 re-enables the
						// code button and -1 changes nothing. Any other code shows errorInfo under
						// the phone field and disables the button until a later 0 result or the
						// end of a countdown.
						if(!"".equals(strRet)){			//成功
		                	JSONObject contentObj=new JSONObject(strRet);
		                	if("0".equals(contentObj.getString("resultCode"))){					        	//此手机号未注册
		                		phoneErrorView.setText("");
			    						phoneErrorView.setVisibility(View.GONE);
			    						getCodeButton.setClickable(true);
			    						getCodeButton.setFocusable(true);
			    						getCodeButton.setTextColor(getResources().getColor(R.color.main_bg));
		                	}else if(!"-1".equals(contentObj.getString("resultCode"))){									//其他返回码：提示错误信息并禁用获取验证码按钮
		    						phoneErrorView.setText(errorInfo);
			    						phoneErrorView.setVisibility(View.VISIBLE);
			    						getCodeButton.setClickable(false);
			    						getCodeButton.setFocusable(false);
			    						getCodeButton.setTextColor(getResources().getColor(R.color.preferential_text_gray));
		                	}
		                }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**************************************************
	 * 功能描述: 请求验证码
	 ***************************************************/
	private void requestSmsCode(String phone) {
		try {
			// Builds a GetSmsCode message for the digits-only number and turns its bytes into a
			// String. The string goes through Util.getTString and is wrapped in a protocol header
			// tagged "1.2.1". The request gets the same tag plus the stored telephone and city.
			GetSmsCode.Builder builder = new GetSmsCode.Builder();
			builder.cellphone(phone);
			GetSmsCode msg = builder.build();
			String tString = Util.getTString(getApplicationContext(),
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(),
					"1.2.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					this, msgString, "1.2.1", new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
					String resultMsg) {
					// Result 0 starts the countdown. Otherwise the server's message is shown
					// centred, or a generic server error text when that message is empty.
					if("0".equals(resultCode)){
						startCountdown();
					} else {
						if(!resultMsg.equals("")){
							Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT); 
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Toast toast = Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT); 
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
	
	/**************************************************
	 * 功能描述: 开始倒计时
	 ***************************************************/
	private void startCountdown(){
		// Resetting before scheduling makes every successful request restart from 60.
		countdownSeconds = 60; 
		try {
			TimerTask task = new TimerTask(){
				public void run() {
					Message message = new Message();
					message.what = countdownMessageWhat;
					handler.sendMessage(message);
				}
			};
			// Cancelling the old timer and dropping its queued ticks keeps two timers from
			// decrementing the same counter.
			if(countdownTimer != null) {
				countdownTimer.cancel();
				handler.removeMessages(countdownMessageWhat);
			}
			// The timer runs on a daemon thread; the first tick comes after one second, then one
			// every second.
			countdownTimer = new Timer(true);
			countdownTimer.schedule(task, 1000, 1000);
			// Locks and greys the button until the handler's final tick restores it.
			getCodeButton.setClickable(false);
			getCodeButton.setFocusable(false);
			getCodeButton.setTextColor(getResources().getColor(R.color.preferential_text_gray));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**************************************************
	* 功能描述: 注册短信广播监听以获取验证码
	****************************************************/
	public void registBroadcast(){
		// Listens for incoming SMS at the highest possible priority; the receiver is given
		// codeEdit.
		IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SMSBroadcaseReceive(codeEdit);
		registerReceiver(smsReceiver, smsFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set only when registerBroadcast ran, so Meizu devices skip this.
		if(smsReceiver != null){
			//注销广播
			unregisterReceiver(smsReceiver);
		}
		// Stops further ticks once the activity is gone.
		if(countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        try {
			// Probe agent failures are only printed, so resuming continues.
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	@Override
    public void onPause() {
        super.onPause();
        try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
}
