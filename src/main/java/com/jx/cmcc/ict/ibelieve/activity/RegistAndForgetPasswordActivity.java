/*
 * Runs one screen for two flows picked by the intent extra "type": "1" resets a password, and "0"
 * or any other value registers. The phone number from the extras is shown in groups of 3-4-4. A
 * password watcher and a focus listener show or hide the clear and show-password icons, and call
 * updateState to refresh the hint text, the submit button and the strength image. On submit the
 * input is checked, a protocol message is built and wrapped with a header, and it is sent with
 * HttpsProtocalRequest. A success callback either opens the login screen or calls
 * loginAfterSubmit, which logs in, saves the token and opens a main tab activity chosen by the
 * server's "isyw" value.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.LoginNew;
import com.cmcc.ict.woxin.protocol.content.Register;
import com.cmcc.ict.woxin.protocol.content.ResetPassword;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

import org.json.JSONObject;

public class RegistAndForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout backButton ;
	private TextView titleView ;
	private EditText phoneEdit ;
	private EditText passwordEdit ;
	
	private TextView descText ;
	
	private Button loginButton ;
	
	private SharePreferenceUtil preferenceUtil ;
	
	private ImageView strengthImage ;
	
	/**
	 * Read from the "hascellphone" extra only when no "telephone" extra is present; otherwise it
	 * stays false. After a successful registration it decides whether the user goes to the login
	 * screen (true) or is logged in at once (false).
	 */
	private boolean hasCellphone;
	
	private LinearLayout clearLayout ;
	private LinearLayout hiddenLayout ;
	private ImageView clearIcon ;
	private ImageView hiddenIcon ;
	/**
	 * Tracks whether the password field is masked; the clear and show-password handlers in onClick
	 * keep it in step with the field's input type and with the hidden icon's background.
	 */
	private boolean passwordHidden = true ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_and_forget_password);
		
		preferenceUtil = new SharePreferenceUtil(this) ;
		
		// initViews reads "type" and the phone extras from the intent, so this activity needs to
		// be started with those extras.
		initViews() ;
		
		((Global)getApplication()).getListActivity().add(this);
	}
	
	//初始化视图
	private void initViews(){
		backButton = (RelativeLayout)findViewById(R.id.btn_back) ;
		titleView = (TextView)findViewById(R.id.titleName) ;
		phoneEdit = (EditText)findViewById(R.id.et_phone) ;
		
		passwordEdit = (EditText)findViewById(R.id.et_password) ;
		
		descText = (TextView)findViewById(R.id.tv_desc) ;
		loginButton = (Button)findViewById(R.id.login_btn) ;
		strengthImage = (ImageView)findViewById(R.id.pw_strength) ;
		loginButton.setEnabled(false);
		clearLayout = (LinearLayout)findViewById(R.id.clearLayout) ;
		hiddenLayout = (LinearLayout)findViewById(R.id.hiddenLayout) ;
		clearIcon = (ImageView)findViewById(R.id.iv_clear) ;
		hiddenIcon = (ImageView)findViewById(R.id.iv_hidden) ;
		hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
		clearLayout.setOnClickListener(this);
		hiddenLayout.setOnClickListener(this);
		
		//根据传过来的值设置标题
		String type = getIntent().getExtras().getString("type") ;
		// Only sets the title; the same "type" value is read again in onClick to choose which
		// request to send.
		switch (type) {
		case "0":
			titleView.setText("注册") ;
			break;
		case "1":
			titleView.setText("忘记密码") ;
			break;

		default:
			titleView.setText("注册") ;
			break;
		}
		
		String telephone = "" ;
		
		// The reset flow passes "telephone"; if it is absent, the code falls back to the
		// "cellphone" extra and also reads "hascellphone" from there.
		try {
			telephone = getIntent().getStringExtra("telephone") ;
		} catch (Exception e) {
		}
		if(telephone == null){
			telephone = getIntent().getExtras().getString("cellphone") ;
			hasCellphone = getIntent().getExtras().getBoolean("hascellphone") ;
			
		}
		
		//11位手机号按 3-4-4 分组显示
		if(telephone != null && telephone.length() == 11){
			// Example: "13812345678" becomes "138 12345678" after the first insert, and then "138
			// 1234 5678" after the insert at index 8, giving 13 characters. That length is what
			// the submit check in onClick expects.
			StringBuilder builder = new StringBuilder(telephone);
			builder.insert(3, ' ') ;
			builder.insert(8, ' ');
			telephone = builder.toString();
		}
		phoneEdit.setText(telephone);
		
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(passwordWatcher);
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus all four icons are hidden; on gaining focus they come back only
				// if the field already has text.
				if(!hasFocus){
					clearLayout.setVisibility(View.GONE) ;
					clearIcon.setVisibility(View.GONE) ;
					hiddenLayout.setVisibility(View.GONE) ;
					hiddenIcon.setVisibility(View.GONE) ;
				}else {
					if(passwordEdit.getText().toString().length() > 0){
						clearLayout.setVisibility(View.VISIBLE) ;
						clearIcon.setVisibility(View.VISIBLE) ;
						hiddenLayout.setVisibility(View.VISIBLE) ;
						hiddenIcon.setVisibility(View.VISIBLE) ;
					}
				}
			}
		});
	}
	
	//密码输入变化事件
	TextWatcher passwordWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Shows the clear and show-password icons only while the field has text, so they
			// cannot act on an empty field.
			if(s != null && s.length() != 0){
				clearLayout.setVisibility(View.VISIBLE) ;
				clearIcon.setVisibility(View.VISIBLE) ;
				hiddenLayout.setVisibility(View.VISIBLE) ;
				hiddenIcon.setVisibility(View.VISIBLE) ;
			}else {
				clearLayout.setVisibility(View.GONE) ;
				clearIcon.setVisibility(View.GONE) ;
				hiddenLayout.setVisibility(View.GONE) ;
				hiddenIcon.setVisibility(View.GONE) ;
			}
			// Re-checks button state and password strength after every edit, including the
			// setText("") done by the clear button.
			updateState();
		}
	};
	
	private void updateState()
	{
		// The phone field is checked first, so its hint wins when both fields are empty; the
		// button is enabled only when both have text.
		if(phoneEdit.getText().toString().length() == 0)
		{
			descText.setText(StringUtils.getString(R.string.text_regist_and_forget_password_phone));
			loginButton.setEnabled(false);
			descText.setVisibility(View.VISIBLE) ;
		}
		else if(passwordEdit.getText().toString().length() == 0)
		{
			descText.setText(StringUtils.getString(R.string.toast_input_your_password));
			loginButton.setEnabled(false);
			descText.setVisibility(View.VISIBLE) ;
		}
		else
		{
			loginButton.setEnabled(true);
			descText.setText("");
			descText.setVisibility(View.GONE) ;
		}
		
		// Util.checkStrength is expected to return 0, 1 or 2 (weak, medium, strong); any other
		// value falls back to the weak image.
		int strengthValue = Util.checkStrength(passwordEdit.getText().toString());
		switch(strengthValue){
		case 0 :    //低强度
			strengthImage.setImageResource(R.drawable.img_weak);
			break ;
		case 1 :    //中强度
			strengthImage.setImageResource(R.drawable.img_medium);
			break ;
		case 2 :    //高强度
			strengthImage.setImageResource(R.drawable.img_strong);
			break ;
		default:
			strengthImage.setImageResource(R.drawable.img_weak);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back :
			finish();
			break ;
		case R.id.clearLayout :
			// Clearing the text fires the watcher, which sets the icons to GONE, and the field
			// goes back to masked mode with the "unhidden" icon.
			clearIcon.setVisibility(View.INVISIBLE) ;
			clearLayout.setVisibility(View.INVISIBLE) ;
			passwordEdit.setText("") ;
			passwordHidden = true ;
			hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break ;
		case R.id.hiddenLayout :
			// Toggles masking only when there is text; the cursor is then moved to the end of the
			// text.
			if(!(passwordEdit.getText().toString() == null || passwordEdit.getText().toString().equals(""))){
				if(passwordHidden){
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordHidden = false ;
					hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_hidden);
				}else{
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordHidden = true ;
					hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
				}
			}
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
			break ;
		case R.id.login_btn :
			// Checks run in order: phone empty, phone length not 13 (11 digits plus the two spaces
			// added in initViews), password empty, then Util.checkPasswordValid. The first failure
			// shows a message and stops the submit.
			if("".equals(phoneEdit.getText().toString())){
				//请填写您的手机号
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.text_regist_and_forget_password_phone), Toast.LENGTH_SHORT).show() ;
				return ;
			}
			if(phoneEdit.getText().toString().length() != 13){
				//您输入的不是有效号码
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show() ;
				return ;
			}
			if("".equals(passwordEdit.getText().toString())){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_set_your_password), Toast.LENGTH_SHORT).show() ;
				return ;
			}
			if (!Util.checkPasswordValid(passwordEdit.getText().toString())) {
				AlertDialog.Builder ibuilde;
				// The Holo light dialog theme is used only on Honeycomb and above; older versions
				// get the default builder.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ibuilde = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
                }else{
                	ibuilde = new AlertDialog.Builder(this);
                }
				ibuilde.setTitle(StringUtils.getString(R.string.hint));
				ibuilde.setMessage(StringUtils.getString(R.string.mine_password_limits));
				ibuilde.setNegativeButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//关闭对话框
						dialog.dismiss();
					}
				});
				ibuilde.show();
				return;
			}
			// Uses the same mapping as the title: "1" resets the password, and "0" or any other
			// value registers.
			String type = getIntent().getExtras().getString("type") ;
			switch(type){
			case "0" :
				submitRegister() ;
				break ;
			case "1" :
				submitResetPassword() ;
				break ;
			default:
				submitRegister() ;
				break ;
			}
			break ;
		}
	}
	
	//提交注册请求
	private void submitRegister() {
		try {
			Register.Builder builder = new Register.Builder() ;
			// The number sent comes from the "cellphone" extra, not from the edited phone field,
			// along with the SMS code from the "code" extra.
			builder.cellphone(getIntent().getExtras().getString("cellphone")) ;
			builder.password(passwordEdit.getText().toString()) ;
			builder.smsCode(getIntent().getExtras().getString("code")) ;
			Register registerMsg = builder.build() ;
			// The message bytes are turned into a String, passed through Util.getTString, and then
			// given a protocol header for request code "1.1.1"; the same code is passed to the
			// request.
			String data = Util.getTString(getApplicationContext(), new String(registerMsg.toByteArray())) ;
			String header = Util.addProtocolHeader(getApplicationContext(), "1.1.1", data) ;
			HttpsProtocalRequest request = new HttpsProtocalRequest(this, header, "1.1.1",getIntent().getExtras().getString("cellphone"),new SharePreferenceUtil(this).getCity()) ;
			request.run();
			request.showDialog();
			request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// "0" means success, "8" means the number is already registered, and any other
					// code shows the server's resultMsg in descText.
					if("0".equals(resultCode)){
						try {
							JSONObject jsonObj = new JSONObject(strRet) ;
							preferenceUtil.SaveTelephone(getIntent().getExtras().getString("cellphone"));
							preferenceUtil.savePriviousOpenDialogDate(DateUtil.getCurrentDate());
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_regist_success), Toast.LENGTH_SHORT).show();
							try {
								// A missing "isyw" key is ignored, so the registration still
								// counts as successful.
								preferenceUtil.saveYwState(jsonObj.getString("isyw"));
							} catch (Exception e) {
							}
							//已有手机号则跳转登录页，否则直接登录
							if(hasCellphone){
								//跳转登录页
								getTopActivityName(RegistAndForgetPasswordActivity.this);
								startActivity(new Intent(RegistAndForgetPasswordActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) );
								finish();
							}else{
								// Logs in straight away with the same number, the password just
								// set and the SMS code from the intent.
								loginAfterSubmit(getIntent().getExtras().getString("cellphone"), passwordEdit.getText().toString(),getIntent().getExtras().getString("code")) ;
							}
							descText.setVisibility(View.INVISIBLE) ;
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
						}
					}else if("8".equals(resultCode)){
						descText.setVisibility(View.VISIBLE) ;
						//手机号已注册
						descText.setText(StringUtils.getString(R.string.mobile_has_regist)) ;
					}else{
						descText.setVisibility(View.VISIBLE) ;
						descText.setText(resultMsg) ;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
	//提交修改密码请求
	@SuppressLint("NewApi")
	private void submitResetPassword(){
		try {
			ResetPassword.Builder builder = new ResetPassword.Builder() ;
			// The reset flow reads the number from the "telephone" extra, unlike registration,
			// which uses "cellphone"; the request code is "1.5.1".
			builder.cellphone(getIntent().getExtras().getString("telephone")) ;
			builder.password(passwordEdit.getText().toString()) ;
			builder.smsCode(getIntent().getExtras().getString("code")) ;
			ResetPassword resetPasswordMsg = builder.build() ;
			String data = Util.getTString(getApplicationContext(), new String(resetPasswordMsg.toByteArray())) ;
			String header = Util.addProtocolHeader(getApplicationContext(), "1.5.1", data) ;
			HttpsProtocalRequest request = new HttpsProtocalRequest(this, header, "1.5.1",getIntent().getExtras().getString("telephone"),new SharePreferenceUtil(this).getCity()) ;
			request.run();
			request.showDialog();
			request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// "0" logs in with the new password, "6" means no such user, and "9" means a
					// wrong SMS code, which also closes this screen. Any other code shows a
					// centred server-error toast.
					if("0".equals(resultCode))
					{
						try {
							preferenceUtil.SaveTelephone(getIntent().getExtras().getString("telephone"));
							preferenceUtil.savePriviousOpenDialogDate(DateUtil.getCurrentDate());
							Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
							
							loginAfterSubmit(getIntent().getExtras().getString("telephone"), passwordEdit.getText().toString(),getIntent().getExtras().getString("code")) ;
							
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
						}
					}
					else if("6".equals(resultCode))
					{
						Toast.makeText(getApplicationContext(), "用户不存在", Toast.LENGTH_SHORT).show();
					}
					else if("9".equals(resultCode))
					{
						Toast.makeText(getApplicationContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
						finish();
					}
					else{
						Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT) ;
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
	//注册或修改密码后登录方法
	@SuppressLint("NewApi")
	private void loginAfterSubmit(final String cellphone,String password,String sms_code){
		try {
			Toast.makeText(this, "正在登录", Toast.LENGTH_SHORT).show();
			LoginNew.Builder builder = new LoginNew.Builder() ;
			builder.cellphone(cellphone) ;
			builder.password(password) ;
			builder.smsCode(sms_code);
			LoginNew loginMsg = builder.build() ;
			String data = Util.getTString(getApplicationContext(), new String(loginMsg.toByteArray())) ;
			// Login uses request code "1.21.1"; the SMS code is sent along with the password.
			String header = Util.addProtocolHeader(getApplicationContext(), "1.21.1", data) ;
			HttpsProtocalRequest request = new HttpsProtocalRequest(this, header, "1.21.1",cellphone,new SharePreferenceUtil(this).getCity()) ;
			request.run();
			request.showDialog();
			request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// On "0" the number, accessToken and current date are saved. A missing
					// accessToken or unparsable JSON jumps to the outer catch and shows the busy
					// toast without leaving this screen.
					if("0".equals(resultCode)){
						try {
							JSONObject jsonObj = new JSONObject(strRet) ;
							preferenceUtil.SaveTelephone(cellphone);
							preferenceUtil.SaveToken(jsonObj.getString("accessToken"));
							preferenceUtil.savePriviousOpenDialogDate(DateUtil.getCurrentDate());
							getTopActivityName(RegistAndForgetPasswordActivity.this);
							try {
								preferenceUtil.saveYwState(jsonObj.getString("isyw"));
								// "isyw" equal to "0" opens MainTabActivity and any other value
								// opens MainExTabActivity. If the key is missing, the first
								// getString throws before anything is saved and the catch opens
								// MainTabActivity.
								if(jsonObj.getString("isyw").equals("0")){
									startActivity(new Intent(RegistAndForgetPasswordActivity.this, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) );
								}else {
									startActivity(new Intent(RegistAndForgetPasswordActivity.this, MainExTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) );
								}
							} catch (Exception e) {
								startActivity(new Intent(RegistAndForgetPasswordActivity.this, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) );
							}
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT).show();
						}
					}else if("6".equals(resultCode)){
						Toast.makeText(getApplicationContext(), "用户不存在，请注册用户", Toast.LENGTH_SHORT).show();
					}else if("7".equals(resultCode)){
						Toast.makeText(getApplicationContext(), "密码错误，请重新登录", Toast.LENGTH_SHORT).show();
					}else if(("9").equals(resultCode)){
						Toast.makeText(getApplicationContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
					}else if(("14").equals(resultCode)){
						Toast.makeText(getApplicationContext(), "登录次数超过限制", Toast.LENGTH_SHORT).show();
					}else{
						Toast toast = Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT) ;
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace() ;
		}
	}
	
	/**
	 * 
	 * @return the top Activity name
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")  
	private String getTopActivityName(Activity ctx) {  
		// Asks ActivityManager for at most one running task and returns the string form of that
		// task's top activity component, or null when the list is null.
		ActivityManager activityManager = (ActivityManager) ctx  
				.getSystemService(android.content.Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager  
				.getRunningTasks(1);  
		if(runningTaskInfos != null){  
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;  
			return topActivity.toString();  
		}
		return null;
	}
  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
