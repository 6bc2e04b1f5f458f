/*
 * Presents a login screen that takes a phone number and a password. onCreate prefills the number
 * from the "last_user" key of the "prefs" preferences, and the login button checks the input
 * before login() runs. login() builds a PasswordLoginRequest, passes its serialized form through
 * UrlSigner.encrypt and UrlSigner.buildUrl, and fetches the result with a LocationClient that
 * carries a LoginByTelephoneCallback. The static accessors give LoginByTelephoneHandler and that
 * callback access to the private fields. The register link replaces this screen with
 * RegistByMobileActivity, and pause and resume are reported to the push manager and UEProbAgent.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import unnamed.LocationClient;
import unnamed.LoginByTelephoneCallback;
import unnamed.LoginByTelephoneHandler;
import unnamed.PasswordLoginRequest;
import unnamed.PasswordLoginRequestBuilder;
import unnamed.UrlSigner;

public class LoginByTelephonePasswordActivity extends Activity implements
        OnClickListener {

    private TextView titleView;
    private EditText phoneEdit, passwordEdit;
    /**
     * Stays null until setLoginPreferences stores a value; onCreate reads "prefs" with
     * getSharedPreferences directly and does not go through this field.
     */
    private SharedPreferences preferences;
    private Button loginButton;
    private TextView registerView;
    private Dialog dialog;

    @SuppressLint("HandlerLeak")
	private Handler handler = new LoginByTelephoneHandler(this);

    // Accessors used by the login handler and callback
    public static SharedPreferences setLoginPreferences(LoginByTelephonePasswordActivity activity,
            SharedPreferences preferences) {
        activity.preferences = preferences;
        return preferences;
    }

    public static EditText getPhoneEdit(LoginByTelephonePasswordActivity activity) {
        return activity.phoneEdit;
    }

    public static SharedPreferences getLoginPreferences(LoginByTelephonePasswordActivity activity) {
        return activity.preferences;
    }

    public static Dialog getDialog(LoginByTelephonePasswordActivity activity) {
        return activity.dialog;
    }

    /**
     * Sends the typed number and password as a PasswordLoginRequest. Any exception while building
     * or sending is printed and the user sees a short failure message.
     */
    private void login() {
        try {
            PasswordLoginRequestBuilder builder = PasswordLoginRequest.newBuilder();
			builder.setMobile(phoneEdit.getText().toString());
			builder.setPassword(passwordEdit.getText().toString());
			// The request is serialized to bytes, and the bytes become a String in the platform
			// default charset before encryption.
			PasswordLoginRequest registeredByMobile = builder.build();
			String data = new String(registeredByMobile.toByteArray());
			
			data = UrlSigner.encrypt(getApplicationContext(), data);
			// The "1.3.1" argument goes to buildUrl as it is; LoginHistoryByPasswordActivity
			// passes the same value for its password login.
			String url = UrlSigner.buildUrl(getApplicationContext(), "1.3.1", data);
			LocationClient client = new LocationClient(LoginByTelephonePasswordActivity.this, url);
			// The client is prepared and started first; the LoginByTelephoneCallback is attached
			// only after start has been called.
			client.prepare();
			client.start();
			client.setCallback(new LoginByTelephoneCallback(this));
		} catch (Exception e) {
			// A failure anywhere in building, encrypting or sending ends here with a toast asking
			// the user to try later; nothing is retried.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_log_login:
				// The checks run in order and stop at the first failure: empty number, then a
				// number that UrlSigner.isMobileNumber rejects, then empty password. For example,
				// a blank number with a filled password shows only the enter-number toast. Text is
				// not trimmed, so a field holding only spaces passes the empty check.
				if ("".equals(phoneEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!UrlSigner.isMobileNumber(phoneEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            "您输入的手机号码有误", Toast.LENGTH_SHORT).show();
                } else if ("".equals(passwordEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
                break;

            case R.id.tv_log_register:
                // Passes a "flag" of "login" to RegistByMobileActivity.
                // LoginHistoryByPasswordActivity sends "regist" under the same key from its
                // register button. This screen then finishes, so it is removed rather than kept
                // beneath the new one.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "login");
                Intent intent = new Intent(LoginByTelephonePasswordActivity.this,
                        RegistByMobileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_telephone_password);
        titleView = (TextView) findViewById(R.id.title_tv_nav_title);
        titleView.setText("使用手机号码登录");
        phoneEdit = (EditText) findViewById(R.id.et_log_telephone);
        // Uses the saved number, or an empty string if "last_user" was never stored.
        String str = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("last_user", "");
        phoneEdit.setText(str);
        passwordEdit = (EditText) findViewById(R.id.et_log_password);
        loginButton = (Button) findViewById(R.id.btn_log_login);
        registerView = (TextView) findViewById(R.id.tv_log_register);
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause and resume is reported to both the push manager and UEProbAgent. Only the
        // UEProbAgent calls are wrapped, so an exception from them is printed instead of escaping
        // the lifecycle method.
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
}
