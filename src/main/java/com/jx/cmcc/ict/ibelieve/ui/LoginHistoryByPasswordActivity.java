/*
 * Shows a password login for a number already stored on the device. onCreate fills the name view
 * from AppInfoProvider.getMobile, and the login button sends that number with the typed password.
 * It uses the same request, encrypt, buildUrl and LocationClient path as the phone-number login,
 * with LoginHistoryCallback attached. Other buttons open the phone-number login or
 * RegistByMobileActivity in "login" or "regist" mode, and each finishes this screen differently.
 * The activity adds itself to the Global activity list in onCreate and removes itself in
 * onDestroy, and Back finishes every activity in that list.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.LoginHistoryCallback;
import unnamed.LoginHistoryHandler;
import unnamed.PasswordLoginRequest;
import unnamed.PasswordLoginRequestBuilder;
import unnamed.UrlSigner;

public class LoginHistoryByPasswordActivity extends Activity implements
        OnClickListener {

    private TextView nameView;
    private EditText passwordEdit;
    private Button loginButton, registButton, mobileLoginButton, phoneLoginButton;
    private Dialog dialog;

    @SuppressLint("HandlerLeak")
	private Handler handler = new LoginHistoryHandler(this);

    // Accessors used by the login handler and callback
    public static TextView getNameView(LoginHistoryByPasswordActivity activity) {
        return activity.nameView;
    }

    public static Dialog getDialog(LoginHistoryByPasswordActivity activity) {
        return activity.dialog;
    }

    /**
     * Takes the mobile number from the name view's text. If AppInfoProvider gave no number,
     * onCreate left that view unchanged and its existing text is sent.
     */
    private void login() {
        try {
            PasswordLoginRequestBuilder builder = PasswordLoginRequest.newBuilder();
			builder.setMobile(nameView.getText().toString());
			builder.setPassword(passwordEdit.getText().toString());
			PasswordLoginRequest loginByPwd = builder.build();
			String data = new String(loginByPwd.toByteArray());
			data = UrlSigner.encrypt(getApplicationContext(), data);
			String url = UrlSigner.buildUrl(getApplicationContext(), "1.3.1", data);
			LocationClient client = new LocationClient(LoginHistoryByPasswordActivity.this, url);
			client.prepare();
			client.start();
			client.setCallback(new LoginHistoryCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending shows this toast; the entered password is
			// kept in its field.
			Toast.makeText(getApplicationContext(), "登录失败，请重试",
					Toast.LENGTH_SHORT).show();
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_log_phone_login:
                // Opens the phone-number login and finishes, so that screen replaces this one.
                startActivity(new Intent(LoginHistoryByPasswordActivity.this,
                        LoginByTelephonePasswordActivity.class));
                finish();
                break;

            case R.id.btn_log_mobile_login:
                // Starts RegistByMobileActivity with "flag" set to "login" and
                // FLAG_ACTIVITY_CLEAR_TOP. Unlike the register button below, it does not call
                // finish, so this screen stays open.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "login");
                Intent intent = new Intent(LoginHistoryByPasswordActivity.this,
                        RegistByMobileActivity.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.btn_reg_command_get:
                // The register path opens the same target with "flag" set to "regist". It is
                // started from the application context, and this screen finishes.
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "regist");
                Intent intent1 = new Intent();
                startActivity(intent1
                        .setClass(getApplicationContext(),
                                RegistByMobileActivity.class)
                        .putExtras(bundle1)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;

            case R.id.btn_login_history_login:
                // Only the password is checked for emptiness. The number from the name view is not
                // passed through UrlSigner.isMobileNumber as it is on the phone-number screen.
                if ("".equals(passwordEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入密码",
                            Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_history_by_password);
        nameView = (TextView) findViewById(R.id.tv_login_history_name);
        passwordEdit = (EditText) findViewById(R.id.et_login_history_password);
        loginButton = (Button) findViewById(R.id.btn_login_history_login);
        registButton = (Button) findViewById(R.id.btn_reg_command_get);
        phoneLoginButton = (Button) findViewById(R.id.btn_log_phone_login);
        mobileLoginButton = (Button) findViewById(R.id.btn_log_mobile_login);
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        mobileLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        String str = new AppInfoProvider(getApplicationContext()).getMobile();
        // The name view is set only for a non-null, non-empty number; otherwise it keeps its
        // layout text.
        if (str != null) {
            if (!"".equals(str)) {
                nameView.setText(str);
            }
        }
        // Registering in the Global list lets the Back handler below finish this activity together
        // with the others tracked there.
        Global app = (Global) getApplication();
        app.getActivityList().add(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every tracked activity, clears the list and returns true, so no default
        // Back handling follows. Because the list is already empty when onDestroy later runs its
        // remove, that remove finds nothing. Any other key returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes every activity the application keeps track of
            try {
                Global app = (Global) getApplication();
                List<Activity> activities = app.getActivityList();
                // finish only schedules destruction, so onDestroy does not shrink the list while
                // this loop indexes it.
                for (int i = 0; i < activities.size(); i++) {
                    activities.get(i).finish();
                }
                activities.clear();
            } catch (Exception e) {
                // A failure, such as the application not being a Global, is printed, and Back is
                // still reported as handled.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
        try {
            UEProbAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
        try {
            UEProbAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this instance so the list does not keep an activity that has already been
        // destroyed.
        Global app = (Global) getApplication();
        app.getActivityList().remove(this);
        super.onDestroy();
    }
}
