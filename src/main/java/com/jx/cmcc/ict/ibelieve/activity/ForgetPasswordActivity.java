/*
 * Lets a user set a new password after SMS verification, reading the cellphone, a hascellphone
 * flag and the SMS code from the launching intent's extras and showing the number spaced for
 * display. Each password edit shows or hides the clear and show/hide controls and calls
 * updateState, which sets the submit button's enabled state, the hint text and the strength image.
 * A valid submit sends a FindbackPassword message as protocol 1.35.1. On success the number is
 * stored, and depending on hasCellphone the activity either logs in through a 1.21.1 LoginNew
 * request and opens a main tab screen, or restarts at LoginActivity in a cleared task.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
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

import com.cmcc.ict.woxin.protocol.content.FindbackPassword;
import com.cmcc.ict.woxin.protocol.content.LoginNew;
import com.jx.cmcc.ict.ibelieve.R;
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

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backButton;
	private EditText phoneInput;
	private EditText passwordInput;
	private TextView descText;
	private SharePreferenceUtil preferenceUtil;
	private LinearLayout clearLayout;
	private LinearLayout hiddenLayout;
	private TextView titleView;
	/**
	 * Number from the "cellphone" extra, or "" when absent; this is what the reset message
	 * carries, not the text shown in phoneInput.
	 */
	private String cellphone;
	/**
	 * When true, a successful reset sends the user to LoginActivity; when false, it logs in
	 * directly with the new password. It is forced to false whenever no cellphone extra is
	 * present.
	 */
	private boolean hasCellphone;
	private ImageView strengthIcon;
	private Button loginButton;
	private ImageView clearIcon;
	private ImageView hiddenIcon;
	/**
	 * Tracks whether passwordInput currently masks its text; the clear action resets it to true
	 * along with the masked input type.
	 */
	private boolean passwordHidden = true;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_forget_password);
		preferenceUtil = new SharePreferenceUtil(this);
		if(getIntent().getExtras() != null){
			cellphone = getIntent().getExtras().getString("cellphone");
			hasCellphone = getIntent().getExtras().getBoolean("hascellphone");
		}
		// Turns a missing extra into an empty string, so the length check and the formatted
		// display below never see null.
		if(cellphone == null){
			cellphone = "";
			hasCellphone = false;
		}
		initViews();
	}
	private void initViews(){
		backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		titleView = (TextView) this.findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.forget_password));
		descText = (TextView) this.findViewById(R.id.tv_desc);
		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		passwordInput = (EditText) this.findViewById(R.id.et_password);
		strengthIcon = (ImageView) findViewById(R.id.pw_strength);
		loginButton = (Button) findViewById(R.id.login_btn);
		// Starts disabled; only updateState, driven by password edits, enables it once both fields
		// have text.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(this);
		clearLayout = (LinearLayout) this.findViewById(R.id.clearLayout);
		hiddenLayout = (LinearLayout) this.findViewById(R.id.hiddenLayout);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		hiddenIcon = (ImageView) findViewById(R.id.iv_hidden);
		hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
		clearLayout.setOnClickListener(this);
		hiddenLayout.setOnClickListener(this);
		String formatCellphone = "";
		// Only an 11-digit number is spaced as 3-4-4: for 12345678901, inserting at 3 gives "123
		// 45678901" and then at 8 gives "123 4567 8901", 13 characters, which is the length the
		// submit check requires. Any other length leaves the phone field empty.
		if(cellphone!= null && cellphone.length() == 11){
			StringBuilder sb = new StringBuilder();
			sb.append(cellphone);
			sb.insert(3, ' ');
			sb.insert(8, ' ');
			formatCellphone = sb.toString();
		}
		phoneInput.setText(formatCellphone);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		passwordInput.addTextChangedListener(passwordWatcher);
		passwordInput.requestFocus();
		// Shows the clear and show/hide controls only while the field is focused and non-empty;
		// losing focus hides all four views.
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(!hasFocus)
				{
			    	clearLayout.setVisibility(View.GONE);
			    	clearIcon.setVisibility(View.GONE);
			    	hiddenLayout.setVisibility(View.GONE);
			    	hiddenIcon.setVisibility(View.GONE);
				}else{
					if(passwordInput.getText().toString().length()>0)
					{
						clearLayout.setVisibility(View.VISIBLE);
				    	clearIcon.setVisibility(View.VISIBLE);
				    	hiddenLayout.setVisibility(View.VISIBLE);
				    	hiddenIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Runs after every change to the password, including setText("") from the clear action, so
	 * clearing also hides the controls and disables the button through updateState.
	 */
	TextWatcher passwordWatcher=new TextWatcher() {
		@Override
	    public void onTextChanged(CharSequence s, int start, int before, int count)
		{  
	         
	    }  
	     
	    @Override  
	    public void beforeTextChanged(CharSequence s, int start, int count,int after)
	    {  
	    }  
	      
	    @Override  
	    public void afterTextChanged(Editable s)
	    {
	    	if(s!=null && s.length()!=0)
	    	{   		
		    	clearLayout.setVisibility(View.VISIBLE);
		    	clearIcon.setVisibility(View.VISIBLE);
		    	hiddenLayout.setVisibility(View.VISIBLE);
		    	hiddenIcon.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		clearLayout.setVisibility(View.GONE);
		    	clearIcon.setVisibility(View.GONE);
		    	hiddenLayout.setVisibility(View.GONE);
		    	hiddenIcon.setVisibility(View.GONE);
	    	}
	    	updateState();
	    }  
	};
	
	/**
	 * Checks the phone field first and the password second, so the hint always names the first
	 * missing field. The phone field has no watcher of its own, so this only reruns on password
	 * edits.
	 */
	private void updateState(){
		if (phoneInput.getText().toString().length() == 0) {
			loginButton.setEnabled(false);
			descText.setText(StringUtils.getString(R.string.text_regist_and_forget_password_phone));
			descText.setVisibility(View.VISIBLE);
		}
		else if (passwordInput.getText().toString().length() == 0)
		{
			loginButton.setEnabled(false);
			descText.setText(StringUtils.getString(R.string.toast_input_your_password));
			descText.setVisibility(View.VISIBLE);
		}else{
			loginButton.setEnabled(true);
			descText.setText("");
			descText.setVisibility(View.GONE);
		}
		
		// 0 weak, 1 medium, 2 strong
		switch(Util.checkStrength(passwordInput.getText().toString())) {
		case 0:
			strengthIcon.setImageResource(R.drawable.img_weak);
			break;
		case 1:
			strengthIcon.setImageResource(R.drawable.img_medium);
			break;
		case 2:
			strengthIcon.setImageResource(R.drawable.img_strong);
			break;
		// Values outside 0 to 2 also show the weak image.
		default:
			strengthIcon.setImageResource(R.drawable.img_weak);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();		
			break;
		// Clearing also re-masks the field and resets the toggle icon, so the next entry starts
		// hidden.
		case R.id.clearLayout:
			clearIcon.setVisibility(View.INVISIBLE);
			clearLayout.setVisibility(View.INVISIBLE);
			passwordInput.setText("");
			passwordHidden = true;
			hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		
		case R.id.hiddenLayout:
			// With an empty field the toggle changes nothing and only the cursor move below runs.
			if(passwordInput.getText().toString() == null || passwordInput.getText().toString().equals(""))
			{
				
			}
			else
			{
				if(passwordHidden)//执行到这里代表显示密码
				{
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordHidden = false;
					hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_hidden);
				}
				else//执行到这里代表密码隐藏
				{
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordHidden = true;
					hiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
				}
			}
			// Places the cursor after the last character whichever branch ran, so typing continues
			// at the end after the input type switch.
			passwordInput.setSelection(passwordInput.getText().toString().length());
			break;
		// Rechecks every condition even though the button is enabled only when both fields have
		// text. The phone text must be exactly 13 characters, the spaced 11-digit form, and the
		// password must pass Util.checkPasswordValid; otherwise a dialog states the password rules
		// and nothing is sent.
		case R.id.login_btn:
			if("".equals(phoneInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.text_regist_and_forget_password_phone), Toast.LENGTH_SHORT).show();
				break;
			}

			if(phoneInput.getText().toString().length() != 13){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_your_input_not_telephone), Toast.LENGTH_SHORT).show();
				break;
			}
			
			if("".equals(passwordInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_input_your_password), Toast.LENGTH_SHORT).show();
				break;
			}
		
			if(!Util.checkPasswordValid(passwordInput.getText().toString())) {
				
				AlertDialog.Builder builder = null;
				// The holo light dialog theme needs the constructor added in Honeycomb; older
				// platforms get the default theme.
				if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
					builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				else
					builder = new AlertDialog.Builder(this);
				builder.setTitle(StringUtils.getString(R.string.hint));  
		        builder.setMessage(StringUtils.getString(R.string.mine_password_limits));  
		        builder.setNegativeButton(StringUtils.getString(R.string.comfirm),  
		                new android.content.DialogInterface.OnClickListener() {  
		                    public void onClick(DialogInterface dialogdiglog, int which) {  		                       
		                    	dialogdiglog.dismiss();
		                    }             
		                });  
		        
			    builder.show();  
			    break;
			}
			resetPassword();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the FindbackPassword message from the stored cellphone, the typed password, the
	 * "code" extra as SMS code and an empty check code, converts it with Util.getTString and wraps
	 * it with the 1.35.1 protocol header. Any exception while building or sending, including
	 * reading extras when the intent has none, shows the server-error toast.
	 */
	private void resetPassword(){
		
		try {
			FindbackPassword.Builder resetPasswordBuilder = new FindbackPassword.Builder();
			resetPasswordBuilder.cellphone(cellphone);
			resetPasswordBuilder.password(passwordInput.getText().toString());
			resetPasswordBuilder.smsCode(getIntent().getExtras().getString("code"));
			resetPasswordBuilder.checkCode("");
			FindbackPassword resetPasswordMsg = resetPasswordBuilder.build();
			String tString = Util.getTString(getApplicationContext(), new String(resetPasswordMsg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.35.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.35.1",
					getIntent().getExtras().getString("cellphone"), new SharePreferenceUtil(this).getCity());			
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					
					// Result code "0" is success, "-1" shows the generic server-error text, and
					// any other code shows the server's own resultMsg centered.
					try {
						// 业务逻辑
						if ("0".equals(resultCode)) {
							try {
								preferenceUtil.SaveTelephone(getIntent().getExtras().getString("cellphone"));
								preferenceUtil.savePriviousOpenDialogDate(DateUtil.getCurrentDate());
								Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_find_password_success), Toast.LENGTH_SHORT).show();
								// A user who arrived without a cellphone is logged in with the new
								// password and the same SMS code; otherwise the task is cleared
								// and LoginActivity starts fresh.
								if(!hasCellphone){
									login(getIntent().getExtras().getString("cellphone"),passwordInput.getText().toString(),getIntent().getExtras().getString("code"));
								}else{
									getTopActivityName(ForgetPasswordActivity.this);
									startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK));
									finish();
								}									
							}catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(ForgetPasswordActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
							}
						}
						else if("-1".equals(resultCode)){
							Toast.makeText(ForgetPasswordActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
						}
						else {
							Toast toast = Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast toast = Toast.makeText(ForgetPasswordActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ForgetPasswordActivity.this, StringUtils.getString(R.string.toast_server_unnormal), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Sends a LoginNew request as protocol 1.21.1; cellphone is final so the callback can store
	 * it. Codes 6, 7, 9 and 14 map to fixed messages (unknown user, wrong password, wrong SMS
	 * code, too many logins), and any other non-zero code shows a centered busy message.
	 */
	private void login(final String cellphone,String password,String sms_code){
		try {
			Toast.makeText(this, "正在登录", Toast.LENGTH_SHORT).show();
			LoginNew.Builder loginBuilder = new LoginNew.Builder();
			loginBuilder.cellphone(cellphone);
			loginBuilder.password(password);
			loginBuilder.smsCode(sms_code);
			LoginNew loginMsg = loginBuilder.build();
			String tString = Util.getTString(getApplicationContext(), new String(loginMsg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.21.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.21.1",
					cellphone, new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				
				@Override
				public void loadComplete(String strRet, String resultCode,String resultMsg) {
					if ("0".equals(resultCode)) {
						try {
							// Success needs an accessToken in the reply JSON; if it is missing,
							// the outer catch shows the busy toast and the activity stays open.
							JSONObject json = new JSONObject(strRet);
							preferenceUtil.SaveTelephone(cellphone);
							preferenceUtil.SaveToken(json.getString("accessToken"));
							preferenceUtil.savePriviousOpenDialogDate(DateUtil.getCurrentDate());
							getTopActivityName(ForgetPasswordActivity.this);
							try {
								// The "isyw" value picks the main screen: "0" opens
								// MainTabActivity, anything else opens MainExTabActivity. If the
								// key is missing, getString throws before saveYwState stores
								// anything, and MainTabActivity opens instead.
								preferenceUtil.saveYwState(json.getString("isyw"));
								if(json.getString("isyw").equals("0"))
									startActivity(new Intent(ForgetPasswordActivity.this, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
								else
									startActivity(new Intent(ForgetPasswordActivity.this, MainExTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
							} catch (Exception e1) {
								startActivity(new Intent(ForgetPasswordActivity.this, MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
							}
							finish();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT).show();
						}
					}else if ("6".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), "用户不存在，请注册用户", Toast.LENGTH_SHORT).show();
	                }
	                else if ("7".equals(resultCode)) {
	                	Toast.makeText(getApplicationContext(), "密码错误，请重新登录", Toast.LENGTH_SHORT).show();
	                }
	                else if ("9".equals(resultCode)) {
	                	Toast.makeText(getApplicationContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
	                }
	                else if ("14".equals(resultCode)) {
	                	Toast.makeText(getApplicationContext(), "登录次数超过限制", Toast.LENGTH_SHORT).show();
	                }
					else {			
						Toast toast = Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后重试~",Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后重试~", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 获取当前最上面的activity的名字
	 */
	private String getTopActivityName(Activity context) {  
		// Asks for at most one task, so index 0 is the most recently run task.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);// 获取ActivityManager
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);// 获得当前运行的task

		if (runningTaskInfos != null) {
			return runningTaskInfos.get(0).topActivity.toString();// 获得当前顶端的acitivity
		} else {
			return null;
		}
	}
}
