/*
 * Lets the signed-in user change their password, showing their stored phone number with spaces and
 * giving the new-password field a clear button, a show/hide toggle and a strength icon that follow
 * its text and focus. Pressing submit checks both fields in order, then builds an UpdatePassword
 * message from the stored phone and the two passwords and sends it through HttpsProtocalRequest
 * under the code "1.22.1". On a "0" result code the activity wipes the saved user data, the stored
 * life accounts and the global user, opens LoginActivity in a fresh task and finishes. Other
 * result codes either show a toast or call clearDataAndStartLogin.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.UpdatePassword;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private TextView usernameView;	//（我的账号）
	private EditText oldPasswordEdit;	//（原密码输入框）
	private EditText newPasswordEdit;	//（新密码输入框）
	private ImageView strengthImage;	//（密码强度显示图标）
	private ImageView clearImage;	//（清除按钮图标）
	private ImageView hiddenImage;		//（隐藏、显示密码图标）
	private LinearLayout clearLayout;	//（清除按钮布局）
	private LinearLayout hiddenLayout;	//（隐藏、显示密码布局）
	private Button submitButton;		//（确定按钮）
	private RelativeLayout backLayout;	//（返回按钮布局）
	/**
	 * Starts true to match the unhidden icon set in onCreate; the clear and show/hide handlers
	 * keep it in step with the field's input type.
	 */
	private boolean passwordHidden = true;	//（密码是否为隐藏状态）
	/**
	 * Created in clearLifeAccounts, not here.
	 */
	private LifeAccountDBManager dbManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		titleView = (TextView) findViewById(R.id.titleName);
		usernameView = (TextView) findViewById(R.id.username_tv);
		
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		
		submitButton = (Button)findViewById(R.id.reg_ok);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(true);
		
		clearLayout = (LinearLayout)findViewById(R.id.clearLayout);
		hiddenLayout = (LinearLayout)findViewById(R.id.hiddenLayout);
		
		clearImage = (ImageView)findViewById(R.id.iv_clear);
		hiddenImage = (ImageView)findViewById(R.id.iv_hidden);
		hiddenImage.setBackgroundResource(R.drawable.icon_edittext_unhidden);
		clearLayout.setOnClickListener(this);
		hiddenLayout.setOnClickListener(this);
		
		backLayout = (RelativeLayout)findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		
		strengthImage = (ImageView) findViewById(R.id.pw_strength);

		titleView.setText(StringUtils.getString(R.string.change_password));
		String formatPhone = new SharePreferenceUtil(this).getTelephone();
		// Only an 11-character number is grouped 3-4-4: "abcdefghijk" gets a space at index 3,
		// which shifts the rest, so the second space at index 8 falls after "defg", giving "abc
		// defg hijk". Null or other lengths are shown as they are.
		if (formatPhone!=null&&formatPhone.length() == 11) {
			StringBuilder builder = new StringBuilder(formatPhone);
			builder.insert(3, ' ');
			builder.insert(8, ' ');
			formatPhone = builder.toString();
		}
		usernameView.setText(formatPhone);
		
		newPasswordEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear and show/hide controls appear only while the field has text, so the
				// toggle handler never runs on an empty field from a visible control.
				if(s!=null&&s.length()!=0){
					clearLayout.setVisibility(View.VISIBLE);
					clearImage.setVisibility(View.VISIBLE);
					hiddenLayout.setVisibility(View.VISIBLE);
					hiddenImage.setVisibility(View.VISIBLE);
				}else{
					clearLayout.setVisibility(View.GONE);
					clearImage.setVisibility(View.GONE);
					hiddenLayout.setVisibility(View.GONE);
					hiddenImage.setVisibility(View.GONE);
				}
				// Util.checkStrength gives 0 for weak, 1 for medium and 2 for strong; any other
				// value falls back to the weak image.
				int strength = Util.checkStrength(s.toString());
				switch (strength) {
				case 0:
					strengthImage.setImageResource(R.drawable.img_weak);
					break;
				case 1:
					strengthImage.setImageResource(R.drawable.img_medium);
					break;
				case 2:
					strengthImage.setImageResource(R.drawable.img_strong);
					break;
				default:
					strengthImage.setImageResource(R.drawable.img_weak);
					break;
				}
			}
		});
		newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the controls; gaining focus shows them again only if text is
				// already present, so an empty focused field stays bare.
				if (!hasFocus) {
					clearLayout.setVisibility(View.GONE);
					clearImage.setVisibility(View.GONE);
					hiddenLayout.setVisibility(View.GONE);
					hiddenImage.setVisibility(View.GONE);
				}else{
					if(newPasswordEdit.getText().toString().length()>0){
						clearLayout.setVisibility(View.VISIBLE);
						clearImage.setVisibility(View.VISIBLE);
						hiddenLayout.setVisibility(View.VISIBLE);
						hiddenImage.setVisibility(View.VISIBLE);
					}
				}
			}
			
		});
	}
	
	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.reg_ok:		//（确定按钮单击）
			// The checks run in order and each failure breaks out before the request: empty old
			// password, empty new password, then the rules in Util.checkPasswordValid, which are
			// explained in a dialog.
			if ("".equals(oldPasswordEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.plz_input_original_password), Toast.LENGTH_SHORT).show();
				break;
			}
			if ("".equals(newPasswordEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.plz_input_new_password), Toast.LENGTH_SHORT).show();
				break;
			}
			if (!Util.checkPasswordValid(newPasswordEdit.getText().toString())) {
				AlertDialog.Builder builder;
				// The holo light theme constructor exists only from Honeycomb on, so older devices
				// use the default builder.
				if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
					builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				else
					builder = new AlertDialog.Builder(this);
				builder.setTitle(StringUtils.getString(R.string.hint));
				builder.setMessage(StringUtils.getString(R.string.mine_password_limits));
				builder.setNegativeButton(StringUtils.getString(R.string.comfirm),new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					
				});
				builder.show();
				break;
			}
			requestPasswordChange();
			break;
		case R.id.clearLayout:
			// Setting the text to "" then fires afterTextChanged, which turns these same views
			// GONE, so they end up GONE, not INVISIBLE.
			clearImage.setVisibility(View.INVISIBLE);
			clearLayout.setVisibility(View.INVISIBLE);
			newPasswordEdit.setText("");
			// Clearing also puts the field back to masked input with the matching icon, so the
			// next password starts hidden.
			passwordHidden = true;
			hiddenImage.setBackgroundResource(R.drawable.icon_edittext_unhidden);
			newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case R.id.hiddenLayout:
			// The toggle only switches when there is text; in both cases the caret is then placed
			// after the last character so typing continues at the end.
			if(newPasswordEdit.getText().toString()!=null&&!newPasswordEdit.getText().toString().equals("")){
				if(passwordHidden){
					newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					passwordHidden = false;
					hiddenImage.setBackgroundResource(R.drawable.icon_edittext_hidden);
				}else{
					newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordHidden = true;
					hiddenImage.setBackgroundResource(R.drawable.icon_edittext_unhidden);
				}
			}
			newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
			break;
		}
	}

	/**
	 * 修改密码请求
	 */
	private void requestPasswordChange() {
		// The request carries the phone from preferences as the account key, plus the new and old
		// passwords.
		UpdatePassword.Builder builder = new UpdatePassword.Builder();
		builder.cellphone(new SharePreferenceUtil(this).getTelephone());
		builder.password(newPasswordEdit.getText().toString());
		builder.oldPassword(oldPasswordEdit.getText().toString());
		UpdatePassword response = builder.build();

		// The protobuf bytes become a String with the platform default charset before
		// Util.getTString; the same "1.22.1" code goes both into the protocol header and into the
		// request object.
		String bodyString = Util.getTString(this, new String(
				response.toByteArray()));
		String sendString = Util
				.addProtocolHeader(this, "1.22.1", bodyString);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
				sendString, "1.22.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
		httpProtocalRequest.showDialog();
		httpProtocalRequest.run();
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){

			@Override
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				try {
					// A non-empty strRet is parsed as JSON and its own resultCode decides "0" and
					// "7", while "1" and "2" are read from the callback's resultCode argument. Any
					// other code in the body shows nothing.
					if (!"".equals(strRet)) {
						JSONObject content = new JSONObject(strRet);
						if ("0".equals(content.getString("resultCode"))) {
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
							logoutAndStartLogin();
							ChangePasswordActivity.this.finish();
						} else if ("1".equals(resultCode)) {
							new Util(ChangePasswordActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(ChangePasswordActivity.this).clearDataAndStartLogin();
						} else if ("7".equals(content.getString("resultCode"))) {
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.change_password_fail_since_origin), Toast.LENGTH_SHORT).show();
						}
					} else {
						// With an empty body only the callback's resultCode is checked: "7" gives
						// the same message as above, anything else a service error.
						if ("7".equals(resultCode)) {
							Toast.makeText(ChangePasswordActivity.this, StringUtils.getString(R.string.change_password_fail_since_origin),Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ChangePasswordActivity.this, StringUtils.getString(R.string.service_error),
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ChangePasswordActivity.this, StringUtils.getString(R.string.service_error),
							Toast.LENGTH_SHORT).show();
				}
			
			}
		
		});
	}
	
	/**
	 * 注销到登录界面
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void logoutAndStartLogin() {
		// Saved user data, cached life accounts and the global user instance are all cleared
		// before LoginActivity starts, so the login screen starts with no signed-in user.
		new SharePreferenceUtil(this).clearUserData();
		clearLifeAccounts();
		Global.clearUserInstance();
		// The returned name is not used.
		getTopActivityName(this);
		Intent intent = new Intent(this, LoginActivity.class);
		Bundle b = new Bundle();
		// The "logout" extra tells LoginActivity it was reached by logging out.
		b.putBoolean("logout", true);
		intent.putExtras(b);
		// NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to
		// signed-in screens. CLEAR_TASK needs API 11, hence the Honeycomb target.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	
	/**清除登录账号缓存数据*/
	private void clearLifeAccounts(){
		// Creates the manager only when needed and deletes every stored life account.
		dbManager = new LifeAccountDBManagerImpl(this);
		dbManager.deleteLifeAccounts();
	}
	
	/**
	 * Asks ActivityManager for at most one running task and returns the flattened name of its top
	 * activity, or null when the task list is null.
	 */
	private String getTopActivityName(Activity context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if(tasks!=null){
			ActivityManager.RunningTaskInfo cinfo = tasks.get(0);
			ComponentName com = cinfo.topActivity;
			return com.toString();
		}else
			return null;
	}

}
