/*
 * Drives the sign-in screen, where a user enters a phone number, a password and a six-digit SMS
 * code, asks the server for that code and then logs in. The phone field is reformatted into 3-4-4
 * groups as the user types. A full eleven-digit number unlocks the get-code button and is checked
 * on the server, whose reply can lock the button again. A successful code request starts a
 * 60-second lock, driven by a Timer that posts ticks to a main-thread Handler. The persisted
 * loginBtnIsClick flag, together with countdownTimer, carries the get-code button's state across
 * onSaveInstanceState, onResume and onDestroy. A successful login stores the phone and token,
 * wipes per-account local tables and opens one of two main screens; register and forgot-password
 * first ask the server, by IMEI, for an encrypted phone number and then open
 * FillCellphoneActivity.
 */
package com.jx.cmcc.ict.ibelieve.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.cmcc.ict.woxin.protocol.content.IdentifySmsCode;
import com.cmcc.ict.woxin.protocol.content.LoginNew;
import com.cmcc.ict.woxin.protocol.content.OpenApp;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.broadcast.SMSBroadcaseReceive;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.TripleDES;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.crash.CrashHandler;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册、忘记密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    // 用户号码输入框
    private EditText phoneInput;
    // 密码输入框
    private EditText passwordInput;
    // 清除手机号布局
    private LinearLayout clearPhoneLayout;
    // 清除密码布局
    private LinearLayout clearPasswordLayout;
    // 密码隐藏布局
    private LinearLayout passwordHiddenLayout;
    // 号码x按钮
    private ImageView clearPhoneIcon;
    // 密码清除x按钮
    private ImageView clearPasswordIcon;
    // 密码显示隐藏状态
    private ImageView passwordHiddenIcon;
    // 验证码输入框
    private EditText codeInput;
    // 短信验证码
    private Button getCodeButton;
    // 登录按钮
    private Button loginButton;
    // 注册按钮
    private TextView registerLink;
    // 忘记密码按钮
    private TextView forgetLink;
    // 手机号无效提示文字控件
    private TextView phoneInvalidText;

    /**
     * Non-null exactly while an SMS-code countdown is running: startCountdown creates it, and the
     * handler's final tick or onDestroy cancels and clears it. onSaveInstanceState reads it to
     * decide whether the get-code button must stay locked.
     */
    private Timer countdownTimer = null;
    // 60s倒计时控制变量
    private int countdownSeconds = 60;
    // Handler消息类型
    private final int countdownMessage = 1;
    private final int loginResultMessage = 2;
    // 密码显示隐藏控制变量
    private boolean passwordHidden = true;
    // 短信广播接收器
    private SMSBroadcaseReceive smsReceiver;
    // 用于存储手机号和城市代码的文件
    private SharePreferenceUtil preferenceUtil;
    // 首页模块数据库
    private LifeModuleDBManager lifeModuleDbManager;
    // 加载等待框
    private Dialog loadingDialog;

    /**
     * Builds the view, adds this activity to the application-wide activity list held by Global,
     * and reports the app start to the server before storing the first-start flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferenceUtil = new SharePreferenceUtil(this);
        lifeModuleDbManager = new LifeModuleDBManagerImpl(this);
        // preferenceUtil must exist before this call, because initViews reads the saved telephone
        // through it to pre-fill the phone field.
        initViews();
        ((Global) getApplication()).getListActivity().add(this);
        // 发送开机app请求
        sendOpenAppRequest();
        preferenceUtil.saveFirstStartApp(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While a countdown runs, the flag is persisted as false and the button is greyed out, so
        // onResume, which reads the same flag, keeps the button locked after the activity is
        // recreated. Otherwise the flag is reset to true.
        if (countdownTimer != null) {
            preferenceUtil.saveLoginBtnIsClick(false);
            getCodeButton.setClickable(false);
            getCodeButton.setFocusable(false);
            getCodeButton
                    .setTextColor(getResources().getColor(R.color.preferential_text_gray));
        } else {
            preferenceUtil.saveLoginBtnIsClick(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Binds the widgets, pre-fills the saved phone number and attaches the text and focus
        // watchers that decide when the clear icons, the get-code button and the login button are
        // active. The watchers are added after the phone text is set, so the pre-fill runs neither
        // the formatter nor checkUserStatus; onResume later enables the get-code button from the
        // field length instead.
        phoneInput = (EditText) this.findViewById(R.id.et_phone);
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        clearPhoneLayout = (LinearLayout) this.findViewById(R.id.clearPhoneLayout);
        clearPhoneIcon = (ImageView) this.findViewById(R.id.iv_clearPhone);
        clearPasswordIcon = (ImageView) this.findViewById(R.id.iv_clear);
        clearPasswordLayout = (LinearLayout) this.findViewById(R.id.clearLayout);
        passwordHiddenLayout = (LinearLayout) this.findViewById(R.id.hiddenLayout);
        passwordHiddenIcon = (ImageView) this.findViewById(R.id.iv_hidden);
        codeInput = (EditText) this.findViewById(R.id.et_code);
        getCodeButton = (Button) this.findViewById(R.id.btn_getcode);
        loginButton = (Button) this.findViewById(R.id.login_btn);
        registerLink = (TextView) this.findViewById(R.id.btn_regist);
        forgetLink = (TextView) this.findViewById(R.id.btn_forget);
        phoneInvalidText = (TextView) this.findViewById(R.id.tv_phone_invalid);
        // 登录按钮不可点
        loginButton.setEnabled(false);
        // 自动填充手机号
        phoneInput.setText("" + Util.initTelephone(preferenceUtil.getTelephone()));
        // Util.initTelephone is applied to the saved number a second time here so the cursor lands
        // after the whole pre-filled text.
        phoneInput.setSelection(Util.initTelephone(preferenceUtil.getTelephone()).length());
        // 如果有手机号，显示x按钮
        if (!phoneInput.getText().toString().equals("")) {
            // The clear control is shown only when the pre-fill produced text.
            clearPhoneIcon.setVisibility(View.VISIBLE);
            clearPhoneLayout.setVisibility(View.VISIBLE);
        }
        // 密码控件设置密码不可见
        passwordHiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
        // 获取短信验证码按钮不可点击
        getCodeButton.setClickable(false);
        // The get-code button starts locked. It is unlocked either by the phone watcher, once the
        // formatted number reaches 13 characters, or by onResume.
        getCodeButton.setFocusable(false);
        getCodeButton
                .setTextColor(getResources().getColor(R.color.preferential_text_gray));

        // Rebuilds the text on each change into the 3-4-4 layout and writes it back if it differs.
        // The write-back fires this watcher again, and that second pass finds the text unchanged
        // and stops. Example: typing a fourth digit gives '1381'. Index 3 is appended, the buffer
        // reaches length 4 with a digit at the end, and a space is inserted before that digit,
        // giving '138 1'. The rerun keeps the space at index 3 and returns '138 1' unchanged.
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // s is the whole new text. When it is null or empty, formatting is skipped and
                // only the clear control is hidden.
                if (s != null && s.length() != 0) {
                    StringBuilder sb = new StringBuilder();
                    // Spaces are dropped except at indices 3 and 8, the two places the formatter
                    // puts them, so a space typed anywhere else is removed.
                    for (int i = 0; i < s.length(); i++) {
                        // 除第三、八位外去掉空格
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        }
                        sb.append(s.charAt(i));
                        // 三位，八位自动添加空格
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            // A space is inserted only when the character just appended is a
                            // digit, so an existing space at index 3 or 8 is not doubled.
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                        // 手机号位数11位，获取短信验证码按钮可点击
                        if (i >= 12) {
                            // Only the state set in the last iteration counts. The text has an
                            // index 12 only when it holds at least 13 characters, which for a
                            // formatted number means 11 digits plus two spaces, so '138 1234 5678'
                            // unlocks the button and shorter text locks it. An unformatted
                            // 11-digit paste ends at index 10 and is locked on this pass, then
                            // unlocked on the rerun after reformatting.
                            preferenceUtil.saveLoginBtnIsClick(true);
                            getCodeButton.setClickable(true);
                            getCodeButton.setFocusable(true);
                            getCodeButton.setTextColor(getResources().getColor(
                                    R.color.main_bg));
                        } else {
                            preferenceUtil.saveLoginBtnIsClick(false);
                            getCodeButton.setClickable(false);
                            getCodeButton.setFocusable(false);
                            getCodeButton.setTextColor(getResources().getColor(
                                    R.color.preferential_text_gray));
                            // Any shorter number also hides the invalid-number hint left by an
                            // earlier checkUserStatus reply.
                            phoneInvalidText.setText("");
                            phoneInvalidText.setVisibility(View.GONE);
                        }
                        // On the last character, if the text holds exactly 11 digits once spaces
                        // are removed, the bare number goes to checkUserStatus. That call may lock
                        // the button again and show the server's message.
                        if (i == s.length() - 1 && sb.toString().trim().replace(" ", "").length() == 11) {
                            checkUserStatus(sb.toString().trim().replace(" ", ""));
                        }
                    }
                    // Writing back only when the rebuilt text differs is what ends the recursion
                    // through this watcher.
                    if (!sb.toString().equals(s.toString())) {
                        phoneInput.setText(sb.toString());
                        try {
                            // Moves the cursor to the end so typing continues after the inserted
                            // spaces; the try keeps a failed selection from escaping the watcher.
                            phoneInput.setSelection(phoneInput.getText().toString()
                                    .length());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                        clearPhoneLayout.setVisibility(View.VISIBLE);
                    }
                } else {// 清空按钮不可点
                    // On empty text the loop does not run, so the get-code button keeps its last
                    // state; the clear-phone click handler locks it itself.
                    clearPhoneIcon.setVisibility(View.GONE);
                    clearPhoneLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Shows the clear control only while the field has focus and holds text.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 优化体验
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// 没有焦点隐藏x按钮
                    clearPhoneIcon.setVisibility(View.GONE);
                    clearPhoneLayout.setVisibility(View.GONE);
                } else {// 获得焦点显示x按钮
                    if (phoneInput.getText().toString().length() > 0) {
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                        clearPhoneLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Shows the clear and show-password controls only while the password field has focus and
        // holds text.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// 没有焦点显隐藏x按钮
                    clearPasswordLayout.setVisibility(View.GONE);
                    clearPasswordIcon.setVisibility(View.GONE);
                    passwordHiddenLayout.setVisibility(View.GONE);
                    passwordHiddenIcon.setVisibility(View.GONE);
                } else {// 获得焦点显示x按钮
                    if ((passwordInput.getText().toString()).length() > 0) {
                        clearPasswordLayout.setVisibility(View.VISIBLE);
                        clearPasswordIcon.setVisibility(View.VISIBLE);
                        passwordHiddenLayout.setVisibility(View.VISIBLE);
                        passwordHiddenIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Shows or hides the clear and show-password controls as the password gains or loses text.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (s != null && s.length() != 0) {
                    clearPasswordLayout.setVisibility(View.VISIBLE);
                    clearPasswordIcon.setVisibility(View.VISIBLE);
                    passwordHiddenLayout.setVisibility(View.VISIBLE);
                    passwordHiddenIcon.setVisibility(View.VISIBLE);
                } else {// 没有的时候隐藏x按钮
                    clearPasswordLayout.setVisibility(View.GONE);
                    clearPasswordIcon.setVisibility(View.GONE);
                    passwordHiddenLayout.setVisibility(View.GONE);
                    passwordHiddenIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Decides whether login is enabled, reacting only to edits of the code field. For each
        // edit the callbacks run before, on, then after, so afterTextChanged has the final say.
        // With 13 phone characters and a 6-character code it enables the button, and with fewer
        // phone characters it disables it. The login click handler re-checks every field before
        // sending.
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (passwordInput.getText().toString().length() == 0
                        || phoneInput.getText().toString().length() == 0 || s.length() != 6) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // s here is the text before the edit. An edit away from six characters can briefly
                // enable the button before onTextChanged and afterTextChanged settle it.
                if (s.length() == 6) {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 13 is the length of a full formatted number such as '138 1234 5678'.
                if (phoneInput.getText().length() < 13) {
                    loginButton.setEnabled(false);
                } else {
                    if (s.length() == 6) {
                        loginButton.setEnabled(true);
                    }
                }
            }

        });
        // 点击事件监听
        clearPhoneLayout.setOnClickListener(this);
        clearPasswordLayout.setOnClickListener(this);
        passwordHiddenLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        forgetLink.setOnClickListener(this);
    }

    /**
     * Dispatches taps by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the password also returns the field to masked input and resets
            // passwordHidden to true, so the next toggle reveals the text.
            case R.id.clearLayout: {// 清除密码
                clearPasswordIcon.setVisibility(View.INVISIBLE);
                clearPasswordLayout.setVisibility(View.INVISIBLE);
                passwordInput.setText("");
                passwordHidden = true;
                passwordHiddenIcon.setBackgroundResource(R.drawable.icon_edittext_unhidden);
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            // Toggles between visible and masked input only when the field has text. In both cases
            // the cursor is afterwards moved to the end of the text.
            case R.id.hiddenLayout: {// 显示密码
                if (passwordInput.getText().toString() != null
                        && !passwordInput.getText().toString().equals("")) {
                    if (passwordHidden) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordHidden = false;
                        passwordHiddenIcon
                                .setBackgroundResource(R.drawable.icon_edittext_hidden);
                    } else {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordHidden = true;
                        passwordHiddenIcon
                                .setBackgroundResource(R.drawable.icon_edittext_unhidden);
                    }
                }
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;
            }
            case R.id.login_btn: {// 登录
                // Checks phone, password and code for emptiness in that order and reports the
                // first one missing. It then requires the code to be exactly six characters before
                // calling login().
                if ("".equals(phoneInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            StringUtils.getString(R.string.please_input_phone_number),
                            Toast.LENGTH_SHORT).show();
                } else if ("".equals(passwordInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            StringUtils.getString(R.string.please_input_password),
                            Toast.LENGTH_SHORT).show();
                } else if ("".equals(codeInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            StringUtils.getString(R.string.please_input_verify_code),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (codeInput.getText().toString().length() != 6){
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.please_input_coract_verify_code),
                                Toast.LENGTH_SHORT).show();
                        // break leaves the switch without sending the request or recording the tap
                        // events below.
                        break;
                    }
                    // The tracking calls after this record the tap; the login outcome is recorded
                    // separately inside login's result listener, as '99' or '-99'.
                    login();
                    //scd统计
                    Util.trackEvent(LoginActivity.this, "", "LOGIN", "", true);
                    //调用后台接口方法统计scd
                    Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "20", false);
                    Util.uploadLog(this, "ClickEvent", "1", "2", "");
                }
                break;
            }
            // Clearing the phone also clears the invalid-number hint and locks the get-code
            // button, because the phone watcher's loop does not run on empty text.
            case R.id.clearPhoneLayout: {// 清除手机号
                clearPhoneIcon.setVisibility(View.INVISIBLE);
                clearPhoneLayout.setVisibility(View.INVISIBLE);
                phoneInput.setText("");
                phoneInvalidText.setText("");
                phoneInvalidText.setVisibility(View.GONE);
                getCodeButton.setClickable(false);
                getCodeButton.setFocusable(false);
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.preferential_text_gray));
                break;
            }
            case R.id.btn_getcode: {// 获取短信验证码
                if ("".equals(phoneInput.getText().toString())) {
                    Toast.makeText(getApplicationContext(),
                            StringUtils.getString(R.string.please_input_phone_number),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The persisted flag is false while a countdown runs, so taps during it send
                    // nothing. Spaces are stripped so the bare 11 digits are sent.
                    if (preferenceUtil.loginBtnIsClick()) {
                        requestSmsCode(phoneInput.getText().toString().replace(" ", ""));
                    }
                }
                break;
            }
            case R.id.btn_regist: {// 注册按钮
                // Type 0 opens the fill-cellphone screen in register mode.
                fetchCellphoneAndNavigate(0);
                Util.uploadLog(this, "ClickEvent", "1", "1", "");
                Util.trackEvent(LoginActivity.this, "", "register", "", true);
                Util.trackEvent(LoginActivity.this, "CB_register", "register", "20", false);

                break;
            }
            case R.id.btn_forget: {// 忘记密码
                // Type 1 opens the fill-cellphone screen in forgot-password mode.
                fetchCellphoneAndNavigate(1);
                Util.uploadLog(this, "ClickEvent", "1", "3", "");

                break;
            }
            default:
                break;
        }
    }

    /** 跳转到填写手机号页面 */
    private void startFillCellphone(String cellphone, boolean hasCellphone, int type) {
        // Passes three extras to FillCellphoneActivity: the number, whether the server supplied
        // it, and the click type (0 register, 1 forgot password). Every failed or empty lookup
        // calls this with an empty number and false.
        Bundle bundle = new Bundle();
        bundle.putString("cellphone", cellphone);
        bundle.putBoolean("hasCellphone", hasCellphone);
        bundle.putInt("clickType", type);
        startActivity(new Intent(LoginActivity.this,
                FillCellphoneActivity.class).putExtras(bundle));
    }

    /**
     * 获取本机手机号，并跳转到填写手机号页面或填充手机号
     *
     * @param type 0 注册，1 忘记密码，2 只填充手机号
     */
    private void fetchCellphoneAndNavigate(final int type) {
        // Asks the server for the phone number tied to this device's IMEI. For types 0 and 1 it
        // shows a loading dialog, then opens the fill-cellphone screen once a reply or failure
        // arrives, passing the number when resultCode is '0' and an empty one otherwise. Type 2,
        // used by onResume, shows no dialog and only writes a returned number into the phone
        // field. An exception before the request is sent is logged and tracked, with no
        // navigation.
        try {
            String net = Util.GetNetworkType(this);
            // The network state sent is '1' for WIFI or an empty type and '0' for any other type.
            if (net.equals("WIFI") || net.equals("")) {
                net = "1";
            } else {
                net = "0";
            }
            AsyncHttpClient client = new AsyncHttpClient();
            // The request carries the saved telephone and a fixed citycode header.
            client.addHeader("cellphone", new SharePreferenceUtil(LoginActivity.this)
                    .getTelephone());
            client.addHeader("citycode", "internal");
            // 服务器提供接口
            String url = ServerUrl.get("portalpage.url", "http://portal.example/") + "GetAppVersionCode.jsp?imei="
                    + Util.getIMEI(this) + "&networkState=" + net;
            if (type != 2) {
                showDialog();
            }
            client.get(LoginActivity.this, url, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable,
                                      JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // loadingDialog may still be null here, for example on a type-2 call made
                    // before any dialog was created. The empty catch absorbs that case as well as
                    // any failure to dismiss.
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    //scd统计
                    Util.trackEvent(LoginActivity.this, "CB_register", "register", "-99", false);
                    // On a network failure, types 0 and 1 still open the screen, with no number.
                    if (type != 2) {
                        startFillCellphone("", false, type);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // When content.resultCode is '0', versionCode holds the phone number in
                        // TripleDES-encrypted form, and it is decrypted before use.
                        if (response.getJSONObject("content").getString("resultCode")
                                .equals("0")) {
                            String cellphone = response.getJSONObject("content")
                                    .getString("versionCode");
                            // 返回的手机号已加密，需要解密
                            cellphone = TripleDES.decrypt(cellphone,
                                    getResources().getString(R.string.tip_dialog_input_date));
                            if (type != 2) {
                                startFillCellphone(cellphone, true, type);
                            } else {
                                // For type 2 the number goes through Util.initTelephone into the
                                // field. That runs the phone watcher and, for 11 digits,
                                // checkUserStatus.
                                phoneInput.setText(Util.initTelephone(cellphone));
                            }
                        } else {// 没有获取到手机号码
                            if (type != 2) {
                                startFillCellphone("", false, type);
                            }
                        }
                        // '99' is recorded whenever the response parses, whether or not a number
                        // came back. Parse or decryption failures fall to the catch, which records
                        // '-99' and still navigates for types 0 and 1.
                        Util.trackEvent(LoginActivity.this, "CB_register", "register", "99", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //scd统计
                        Util.trackEvent(LoginActivity.this, "CB_register", "register", "-99", false);
                        if (type != 2) {
                            startFillCellphone("", false, type);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //scd统计
            Util.trackEvent(LoginActivity.this, "CB_register", "register", "-99", false);
        }
    }

    /**
     * 请求验证码服务
     *
     * @param phone 用户手机号
     */
    private void requestSmsCode(String phone) {
        // Serialises a GetSmsCode message for the bare number and wraps it with Util.getTString
        // and a protocol header for interface code '1.2.1'. The request is sent through
        // HttpsProtocalRequest with the saved telephone and city. A resultCode of '0' starts the
        // 60-second countdown. Otherwise the server's resultMsg is shown centred, or the generic
        // service error when that message is empty.
        try {
            GetSmsCode.Builder builder = new GetSmsCode.Builder();
            builder.cellphone(phone);
            GetSmsCode msg = builder.build();
            String tString = Util.getTString(getApplicationContext(),
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getApplicationContext(), "1.2.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    LoginActivity.this, msgString, "1.2.1", new SharePreferenceUtil(
                    LoginActivity.this).getTelephone(),
                    new SharePreferenceUtil(LoginActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    if ("0".equals(resultCode)) {// 倒计时开始
                        startCountdown();
                    } else if (!resultMsg.equals("")) {
                        Toast toast = Toast.makeText(getApplicationContext(), resultMsg,
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.service_error),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求密码登录
     */
    private void login() {
        // Sends the bare phone number, the password as typed and the code as a LoginNew message
        // under interface code '1.21.1', using the same build, wrap and send sequence as
        // requestSmsCode. In the listener, '0' completes sign-in and '6', '7', '9' and '14' each
        // show their own message. Any other code shows the generic error. Every path that does not
        // reach the main screen records '-99'.
        try {
            LoginNew.Builder loginBuilder = new LoginNew.Builder();
            loginBuilder.cellphone(phoneInput.getText().toString().replace(" ", ""));
            loginBuilder.password(passwordInput.getText().toString());
            loginBuilder.smsCode(codeInput.getText().toString());
            LoginNew loginMsg = loginBuilder.build();
            String tString = Util.getTString(getApplicationContext(),
                    new String(loginMsg.toByteArray()));
            String msgString = Util.addProtocolHeader(getApplicationContext(), "1.21.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    LoginActivity.this, msgString, "1.21.1", new SharePreferenceUtil(
                    LoginActivity.this).getTelephone(),
                    new SharePreferenceUtil(LoginActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    if ("0".equals(resultCode)) {
                        try {
                            JSONObject json = new JSONObject(strRet);
                            SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
                                    getApplicationContext());
                            // The phone saved here is read from the field when the reply arrives,
                            // with spaces removed.
                            sharePreferenceUtil.SaveTelephone(phoneInput.getText()
                                    .toString().replace(" ", ""));
                            // A reply without accessToken throws into the outer catch, after the
                            // phone has already been saved but before any local data is cleared.
                            sharePreferenceUtil.SaveToken(json.getString("accessToken"));
                            // Wipes the previous account's cached tables before the main screen
                            // opens.
                            clearLocalData();
                            sharePreferenceUtil
                                    .savePriviousOpenDialogDate(DateUtil.getCurrentDate());
                            // Writes optime '0' back to every stored home module.
                            resetModuleOptime();
                            try {
                                // isyw is persisted and chooses the main screen. '0' opens
                                // MainTabActivity and any other value opens MainExTabActivity. A
                                // missing field throws before it is saved and falls back to
                                // MainTabActivity.
                                sharePreferenceUtil.saveYwState(json.getString("isyw"));
                                if (json.getString("isyw").equals("0")) {
                                    // NEW_TASK with CLEAR_TASK empties the task, so back from the
                                    // main screen does not return here; finish() below also ends
                                    // this activity.
                                    startActivity(new Intent(LoginActivity.this,
                                            MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    startActivity(new Intent(LoginActivity.this,
                                            MainExTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                            } catch (Exception e) {
                                startActivity(
                                        new Intent(LoginActivity.this, MainTabActivity.class)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                            finish();
                            // 统计,登陆成功
                            Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "99", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    StringUtils.getString(R.string.service_error),
                                    Toast.LENGTH_SHORT).show();
                            Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                        }
                    } else if ("6".equals(resultCode)) {
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.user_dosnt_exisit),
                                Toast.LENGTH_SHORT).show();
                        Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                    } else if ("7".equals(resultCode)) {
                        Toast.makeText(
                                getApplicationContext(),
                                StringUtils.getString(R.string.password_error_please_relogin),
                                Toast.LENGTH_SHORT).show();
                        Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                    } else if ("9".equals(resultCode)) {
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.sms_code_error),
                                Toast.LENGTH_SHORT).show();
                        Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                    } else if ("14".equals(resultCode)) {
                        Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.login_exceeded),
                                Toast.LENGTH_SHORT).show();
                        Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.service_error),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            //scd统计
            Util.trackEvent(LoginActivity.this, "CB_LOGIN", "LOGIN", "-99", false);
        }

    }

    /**
     * 重置首页模块的optime
     */
    private void resetModuleOptime() {
        // Reads all modules through lifeModuleDbManager and writes each non-null one back with
        // optime '0'. A null manager or list means nothing is written. An exception stops the
        // loop, leaving later modules unchanged, and is only logged.
        try {
            if (lifeModuleDbManager != null) {
                List<LifeModule> modules = lifeModuleDbManager
                        .listAllModules();
                if (modules != null) {
                    LifeModule m;
                    for (int i = 0; i < modules.size(); i++) {
                        m = modules.get(i);
                        if (m != null) {
                            m.setOptime("0");
                            lifeModuleDbManager.updateModule(m);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断手机号是否存在
     *
     * @param cellphone 用户手机号
     */
    private void checkUserStatus(String cellphone) {
        // Posts a checkUserStatus message with a creation time and the bare number through
        // HttpThreadRequest, whose third argument is 10 * 1000. The listener reads resultCode from
        // the returned JSON, not from its own resultCode argument. '0' clears the hint and makes
        // the get-code button clickable. '4' or '6' shows resultMsg under the field and locks the
        // button. An empty reply or any other code leaves the screen as it is.
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("msgType", "checkUserStatus");
            params.put("createTime", DateUtil.getCreateTime());
            HashMap<String, String> content = new HashMap<String, String>();
            content.put("cellphone", cellphone);
            params.put("content", content);
            HttpThreadRequest httpThreadRequest = new HttpThreadRequest(LoginActivity.this,
                    params, 10 * 1000);
            httpThreadRequest.showDialog();
            httpThreadRequest.runOne();
            httpThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    try {
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            if ("0".equals(content.getString("resultCode"))) {
                                phoneInvalidText.setText("");
                                phoneInvalidText.setVisibility(View.GONE);
                                // Text colour is left to the phone watcher, which set the active
                                // colour when the number reached 13 characters.
                                getCodeButton.setClickable(true);
                                getCodeButton.setFocusable(true);
                            } else if ("4".equals(content.getString("resultCode"))
                                    || "6".equals(content.getString("resultCode"))) {
                                // resultMsg from the listener is shown as the explanation for the
                                // rejected number.
                                phoneInvalidText.setText(resultMsg);
                                phoneInvalidText.setVisibility(View.VISIBLE);
                                getCodeButton.setClickable(false);
                                getCodeButton.setFocusable(false);
                                getCodeButton.setTextColor(getResources().getColor(
                                        R.color.preferential_text_gray));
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

    /**
     * 验证码验证
     *
     * @param smscode 验证码
     * @param phone   用户手机号
     */
    private void verifySmsCode(String smscode, String phone) {
        // Sends a code and a number as an IdentifySmsCode message under interface code '1.28.1',
        // using the same build, wrap and send sequence as requestSmsCode. A non-zero result shows
        // the code-error toast.
        try {
            IdentifySmsCode.Builder builder = new IdentifySmsCode.Builder();
            builder.cellphone(phone);
            builder.smsCode(smscode);
            IdentifySmsCode msg = builder.build();
            String tString = Util.getTString(getApplicationContext(),
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getApplicationContext(), "1.28.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    LoginActivity.this, msgString, "1.28.1", new SharePreferenceUtil(
                    LoginActivity.this).getTelephone(),
                    new SharePreferenceUtil(LoginActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    if ("0".equals(resultCode)) {

                    } else {
                        Toast.makeText(LoginActivity.this,
                                StringUtils.getString(R.string.toast_smscode_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断当前activity是不是在栈顶
    @SuppressWarnings("deprecation")
    private void checkTopActivity() {
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains("LoginActivity")
                || cn.getClassName().contains("MainTabActivity")
                || cn.getClassName().contains("RegistAndForgetActivity")
                || cn.getClassName().contains("Launcher")
                || cn.getClassName().contains("FillCellphoneActivity")
                || cn.getClassName().contains("GoldCoinParkFragmentActivity")
                || cn.getClassName().contains("ShakeGoldCoinActivity")
                || cn.getClassName().contains("WebViewActivity")) {

        } else {

        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Resets the counter to 60, then locks the phone field and the get-code button. It starts
        // a one-second Timer whose ticks go to messageHandler. Any running timer is cancelled
        // before the new one is made, so two successful requests cannot both drive the counter.
        countdownSeconds = 60;
        phoneInput.setEnabled(false); // 锁定手机号
        // Clearing the persisted flag makes taps, onResume and a recreated activity all treat the
        // button as locked until the countdown ends.
        preferenceUtil.saveLoginBtnIsClick(false); // 不可点击
        try {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The timer task runs on the timer's own thread, so it only posts a message;
                    // the view changes happen in messageHandler.
                    Message message = new Message();
                    message.what = countdownMessage;
                    messageHandler.sendMessage(message);
                }
            };
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // true makes the timer thread a daemon. The first tick comes after 1000 ms, then one
            // every 1000 ms.
            countdownTimer = new Timer(true);
            countdownTimer.schedule(task, 1000, 1000);
            getCodeButton.setClickable(false);
            getCodeButton.setFocusable(false);
            getCodeButton
                    .setTextColor(getResources().getColor(R.color.preferential_text_gray));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created as a field initialiser with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs the activity. That lets timer ticks update views on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownMessage:// 倒计时处理
                    // Counts 60 down to 0, one per tick, showing the seconds left. The first tick,
                    // after one second, shows 59 and the sixtieth shows 0. The sixty-first, about
                    // 61 seconds after the start, unlocks the phone field and the button, shows
                    // the try-again text and cancels the timer.
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        getCodeButton.setText(countdownSeconds
                                + StringUtils.getString(R.string.seconds_later));
                    } else {
                        preferenceUtil.saveLoginBtnIsClick(true);
                        phoneInput.setEnabled(true);
                        getCodeButton.setFocusable(true);
                        getCodeButton.setClickable(true);
                        getCodeButton.setTextColor(getResources().getColor(
                                R.color.main_bg));
                        // 倒计时结束，点击重新获取验证码
                        getCodeButton.setText(StringUtils
                                .getString(R.string.login_try_again));
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                    }
                    break;
                case loginResultMessage:// 登录返回处理
                    // A message of this type carries resultCode in its Bundle. '0' restarts the
                    // countdown, and anything else shows the generic service error.
                    String resultCode = msg.getData().getString("resultCode");
                    if ("0".equals(resultCode)) {
                        startCountdown();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(),
                                StringUtils.getString(R.string.service_error),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers an SMS_RECEIVED receiver at the highest priority and hands it codeInput. Each call
     * creates a new receiver, and onPause unregisters it.
     */
    public void registBroadcast() {
        // 短信动态验证,注册广播接收器
        IntentFilter smsFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SMSBroadcaseReceive(codeInput);
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Stops the countdown and drops any tick already queued, so no countdown message reaches this
     * activity's views after destruction. It then resets the persisted flag to true so the next
     * login screen starts unlocked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        messageHandler.removeMessages(countdownMessage);
        preferenceUtil.saveLoginBtnIsClick(true);
    }

    /**
     * Runs the type-2 number lookup, registers the SMS receiver on all but one manufacturer, and
     * restores the get-code button. The button is active only for a 13-character number while the
     * persisted flag is true; the flag stays false during a countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取本机手机号并填充
        fetchCellphoneAndNavigate(2);
        // The SMS receiver is skipped for one device manufacturer, which leaves smsReceiver null
        // for onPause's check.
        if (!"Meizu".equals(Build.MANUFACTURER)) {
            registBroadcast();
        }
        if (phoneInput.getText().toString().length() >= 13) {
            if (preferenceUtil.loginBtnIsClick()) {
                getCodeButton.setClickable(true);
                getCodeButton.setFocusable(true);
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.main_bg));
            } else {
                getCodeButton.setClickable(false);
                getCodeButton.setFocusable(false);
                getCodeButton.setTextColor(getResources().getColor(
                        R.color.preferential_text_gray));
            }
        } else {
            getCodeButton.setClickable(false);
            getCodeButton.setFocusable(false);
            getCodeButton.setTextColor(getResources().getColor(
                    R.color.preferential_text_gray));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver added in onResume; it is null when registration was skipped.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkTopActivity();
            }
        }, 500);

    }

    /**
     * 打开app，上传软件信息
     */
    private void sendOpenAppRequest() {
        // Reports the saved telephone, the platform 'android', the version code and the version
        // name as an OpenApp message under interface code '1.8.1', sent with the application
        // context and no dialog. On resultCode '0' the reply drives three settings. signCode is
        // passed to Util.signaturesCheck, and isUploadException '1' turns on crash upload in
        // CrashHandler. ext1 '0' turns analytics upload on, and any other value turns it off.
        try {
            OpenApp.Builder builder = new OpenApp.Builder();
            builder.cellphone(new SharePreferenceUtil(getApplicationContext())
                    .getTelephone());
            builder.type("android");
            builder.versionCode("" + Util.getVersionCode(LoginActivity.this));
            builder.version(Util.getVersion(LoginActivity.this));
            OpenApp msg = builder.build();
            String tString = Util.getTString(getApplicationContext(),
                    new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getApplicationContext(), "1.8.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    getApplicationContext(), msgString, "1.8.1",
                    new SharePreferenceUtil(LoginActivity.this).getTelephone(),
                    new SharePreferenceUtil(LoginActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode,
                                         String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONObject object = new JSONObject(strRet);
                            // A missing signCode, isUploadException or ext1 throws JSONException,
                            // which skips every setting after the missing field.
                            Util.signaturesCheck(LoginActivity.this,
                                    object.getString("signCode"));
                            String isUploadException = object
                                    .getString("isUploadException");
                            String isUploadSCD = object.getString("ext1");
                            // Only '1' turns crash upload on; other values leave CrashHandler as
                            // it was.
                            if ("1".equals(isUploadException)) {
                                CrashHandler.setIsNeedUpload(true);
                            }
                            //ext1 0 上传，其他不上传
                            if ("0".equals(isUploadSCD)) {
                                // The choice is stored in preferences and mirrored into the
                                // analytics collector's configured flag.
                                new SharePreferenceUtil(LoginActivity.this).saveIsUploadSCD(true);
                                WebtrendsDataCollector.getInstance();
                                WebtrendsDataCollector.setConfigured(true);
                            } else {
                                new SharePreferenceUtil(LoginActivity.this).saveIsUploadSCD(false);
                                WebtrendsDataCollector.getInstance();
                                WebtrendsDataCollector.setConfigured(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * app切换账号时，清除本地数据
     */
    private void clearLocalData() {
        // 清除本地联系人数据
        try {
            // Deletes the cached accounts, red points, directory items and message items; the
            // red-point manager is initialised with this context before its delete. All four
            // deletions share one try, so an exception in one skips those after it.
            LifeAccountDBManagerImpl.getInstance(this).deleteLifeAccounts();
            // 清除本地红点数据
            RedPointDBManagerImpl.getInstance().checkIsInited(this);
            RedPointDBManagerImpl.getInstance().deleteRedPoints();
            // 清除本地目录数据
            McDirItemDBManagerImpl.getInstance(this).deleteMcDirItems();
            // 清除本地消息数据
            McInfoItemDBManagerImpl.getInstance(this).deleteMcInfoItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new cancelable loading dialog on each call and keeps it in loadingDialog, which
     * the fetchCellphoneAndNavigate callbacks dismiss. Failures while creating or showing it are
     * ignored.
     */
    public void showDialog() {
        try {
            loadingDialog = LoadingDialog.createLoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }
}
