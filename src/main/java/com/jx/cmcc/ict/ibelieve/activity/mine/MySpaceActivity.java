/*
 * Shows a list of backup entries (contacts, messages, photos and videos, apps, space usage) and
 * sends each tap to its screen, signing in to the cloud service first when needed. onClick checks
 * the network for most entries and initialises the SDK. If Global says the same user is already
 * logged in, it opens the target through startTargetActivity; otherwise ssoLogin runs. ssoLogin
 * shows a loading dialog and starts an SSO operation whose listener stores the token in Global and
 * posts a message carrying the tapped view id. messageHandler then opens the matching screen or,
 * for contacts, calls loginContact, which trades the token for contact credentials before opening
 * the contact screen. The loadingDialog field is shared: ssoLogin creates it, and the handler or
 * loginContact's callback dismisses it.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.McloudSdkListener;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpaceNewPhotoActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.GetContactLoginTask;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MySpaceActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "SpaceActivity";
    /**
     * Values of Message.what that the SSO listener posts to messageHandler to report the login
     * outcome.
     */
    private static final int MSG_LOGIN_SUCCESS = 0x1;
    private static final int MSG_LOGIN_FAILED = 0x2;

    private RelativeLayout backButton;
    private TextView titleView;
    private Global global;
    private SharePreferenceUtil sharePreferenceUtil;

    public static final String IBELIEVE_PREFS_NAME = "prefs";

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On failure the listener has already shown a toast for any error code it knows;
                // this adds a general service error toast and closes the dialog so the screen is
                // usable again.
                case MSG_LOGIN_FAILED:
                    Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT)
                            .show();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case MSG_LOGIN_SUCCESS:
                    // vId is the clicked view id that ssoLogin put in the bundle, so the cases
                    // here match the ids in onClick. For example, a tap on the photo entry that
                    // needed a login arrives with vId = R.id.pic_video_backup_layout and opens
                    // SpaceNewPhotoActivity.
                    switch (msg.getData().getInt("vId")) {
                        case R.id.pic_video_backup_layout:
                            MySpaceActivity.this.startActivity(new Intent().setClass(MySpaceActivity.this,
                                    SpaceNewPhotoActivity.class));
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            break;
                        case R.id.contact_backup_layout:
                            // Contacts need a second login that uses the token just saved to
                            // Global, so no screen opens yet. The dialog stays up until
                            // loginContact's callback dismisses it.
                            loginContact();
                            break;
                        case R.id.message_backup_layout:
                            MySpaceActivity.this.startActivity(new Intent().setClass(MySpaceActivity.this,
                                    SpaceLocalMcloudSMSActivity.class));
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            break;
                        case R.id.ll_space_usage:
                            MySpaceActivity.this.startActivity(new Intent().setClass(MySpaceActivity.this,
                                    ExpandSpaceCapacityActivity.class));
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            break;
                        case R.id.app_backup_layout:
                            MySpaceActivity.this.startActivity(new Intent().setClass(MySpaceActivity.this,
                                    SpaceLocalMcloudAPPActivity.class));
                            if(loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            break;
                    }
                // Reached after the inner switch as well as for unknown codes; it does nothing.
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space);
        // Global is the Application object that holds login state across screens, so a login made
        // here is seen by later taps and other activities.
        this.global = ((Global) this.getApplication());
        this.sharePreferenceUtil = new SharePreferenceUtil(this);
        this.backButton = (RelativeLayout) findViewById(R.id.btn_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.titleName);
        this.titleView.setText(StringUtils.getString(R.string.mine_space));
        LinearLayout contact = (LinearLayout) findViewById(R.id.contact_backup_layout);
        contact.setOnClickListener(this);
        LinearLayout message = (LinearLayout) findViewById(R.id.message_backup_layout);
        message.setOnClickListener(this);
        LinearLayout picVideo = (LinearLayout) findViewById(R.id.pic_video_backup_layout);
        picVideo.setOnClickListener(this);
        LinearLayout app = (LinearLayout) findViewById(R.id.app_backup_layout);
        app.setOnClickListener(this);
        LinearLayout capacity = (LinearLayout) findViewById(R.id.ll_space_usage);
        capacity.setOnClickListener(this);
        // The space-usage entry gets a click listener but is then hidden, so its branch in onClick
        // cannot be reached from the screen while it stays GONE.
        capacity.setVisibility(View.GONE);
    }

    /**
     * 按钮事件处理
     *
     * @param v 视图
     */
    public void onClick(View v) {
        // Each backup entry follows the same order: log the click, check the network, initialise
        // the SDK, then open the screen directly or log in first.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.contact_backup_layout:
                // 上传日志
                Util.uploadLog(this, "ClickEvent", "6", "13", "1");

                // Returns before any SDK work or dialog when offline, so nothing needs to be
                // cleaned up.
                if (!Util.checkNetworkAvailable(this)) {
                    Toast.makeText(this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                //初始化mcloud sdk
                initSdk();

                // 判断用户是否登录过
                if (!global.isDiffUser(new SharePreferenceUtil(this).getTelephone())
                        && global.isIslogin()) {

                    // The user is logged in with the same phone number. Contacts also need
                    // separate contact credentials, so they are fetched first when Global has
                    // none. On this path no dialog was created, which is why loginContact's
                    // callback checks loadingDialog for null.
                    if (!global.isLoginContact()) {
                        // 获取联系人登陆信息
                        loginContact();
                    } else {
                        // 跳转到联系人界面
                        startTargetActivity(v.getId(), SpaceContactActivity.class);
                    }
                    return;
                }

                // 进行登陆
                ssoLogin(v.getId());
                // Not logged in, or the stored phone number belongs to a different user: log in
                // and let messageHandler pick the destination from this id.
                return;
            case R.id.pic_video_backup_layout:
                // 上传日志
                Util.uploadLog(this, "ClickEvent", "6", "13", "3");
                // Same flow as contacts, but photos need no extra credentials, so a valid login
                // opens the screen at once.
                if (!Util.checkNetworkAvailable(this)) {
                    Toast.makeText(this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                //初始化mcloud sdk
                initSdk();

                // 判断用户是否登录过
                if (!global.isDiffUser(new SharePreferenceUtil(this).getTelephone())
                        && global.isIslogin()) {

                    // 跳转到图片界面
                    startTargetActivity(v.getId(), SpaceNewPhotoActivity.class);
                    return;
                }

                // 进行登陆
                ssoLogin(v.getId());
                return;
            case R.id.message_backup_layout:
                // 上传日志
                Util.uploadLog(this, "ClickEvent", "6", "13", "2");
                // Messages follow the photo flow: a valid login opens the SMS screen, otherwise
                // SSO runs first.
                if (!Util.checkNetworkAvailable(this)) {
                    Toast.makeText(this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                //初始化mcloud sdk
                initSdk();

                // 判断用户是否登录过
                if (!global.isDiffUser(new SharePreferenceUtil(this).getTelephone())
                        && global.isIslogin()) {

                    // 跳转到短信界面
                    startTargetActivity(v.getId(), SpaceLocalMcloudSMSActivity.class);
                    return;
                }

                // 进行登陆
                ssoLogin(v.getId());
                return;
            case R.id.ll_space_usage:
                // 上传日志
                Util.uploadLog(this, "ClickEvent", "6", "13", "4");

                // Space usage uses the same check and login route as photos and messages.
                if (!Util.checkNetworkAvailable(this)) {
                    Toast.makeText(this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                //初始化mcloud sdk
                initSdk();

                // 判断用户是否登录过
                if (!global.isDiffUser(new SharePreferenceUtil(this).getTelephone())
                        && global.isIslogin()) {

                    // 跳转到空间容量界面
                    startTargetActivity(v.getId(), ExpandSpaceCapacityActivity.class);
                    return;
                }

                // 进行登陆
                ssoLogin(v.getId());
                return;
            case R.id.app_backup_layout:
                // Unlike the other entries, no click log or network check comes before the SDK
                // setup here.
                initSdk();
                if (!global.isDiffUser(new SharePreferenceUtil(this).getTelephone()) && global.isIslogin()) {
                    startTargetActivity(v.getId(), SpaceLocalMcloudAPPActivity.class);
                    return;
                }
                ssoLogin(v.getId());
                return;
            default:
                return;
        }
    }

    /**
     * Gets the SDK singleton and initialises it with this activity and a listener that returns 0
     * for every SDK event without acting on it. It runs on each tap before any login check.
     */
    private void initSdk() {
        Log.d(LOG_TAG, "initSdk");
        McloudSdk ms = McloudSdk.getInstance();
        McloudSdkListener sdkLis = new McloudSdkListener() {
            @Override
            public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdktype,
                                        McloudParam mcsParam) {
                return 0;
            }
        };
        ms.init(this, sdkLis);
    }

    /**
     * Set only by ssoLogin, which replaces it with a new dialog on each call; it stays null until
     * the first SSO login.
     */
    private Dialog loadingDialog;

    /**
     * Shows a cancelable loading dialog, then starts an SSO login with the stored phone number and
     * token. vId is captured by the listener, which passes it back through messageHandler so the
     * right screen opens after success.
     */
    public void ssoLogin(final int vId) {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        McloudSdk ms = McloudSdk.getInstance();
        McloudAuthApi mcloudAuthApi = ms.mCloudAuthApi();
        McloudAuthListener mcListener = new McloudAuthListener() {
            @Override
            public int onMcloudAuthEvent(Object obj, McloudOperation op, final McloudEvent event,
                                         McloudParam param, McloudAuthNode childNode) {
                // A new Message is built for each callback; on success it carries vId in its data
                // bundle, on failure only the what code.
                final Message msg = new Message();
                final Bundle bundle = new Bundle();
                Log.d(LOG_TAG, "ssologin, event" + event);
                // On success the SDK's account, token and token expiry are read back from
                // McloudConfig and stored in Global, so later taps and loginContact can reuse them
                // without signing in again.
                if (event == McloudEvent.success) {
                    String user_account = McloudConfig.get("user_account"); // 账号
                    String user_token = McloudConfig.get("user_token"); // token
                    String token_timeout = McloudConfig.get("user_token_expire"); // token超时时间
                    global.setIslogin(true);
                    global.setMcloud_user_token(user_token);
                    global.setMcloud_token_timeout(token_timeout);
                    // Records the phone number this login was made with; onClick compares the
                    // stored telephone against Global through isDiffUser to decide whether a new
                    // login is needed.
                    global.setUser_phone_number(new SharePreferenceUtil(MySpaceActivity.this).getTelephone());
                    bundle.putInt("vId", vId);
                    msg.setData(bundle);
                    msg.what = MSG_LOGIN_SUCCESS;
                } else {
                    // The first parameter string holds the error code. Each known code, including
                    // the McsError constants turned into strings, selects its own toast. Any other
                    // code shows no specific toast, but MSG_LOGIN_FAILED is still sent.
                    String errorCode = param.paramString[0]; /* 错误码 */
                    if (errorCode.equals("100000")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("100001")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("100002")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals("100003")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals(McsError.NotLogin + "")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    } else if (errorCode.equals(McsError.NotPermite + "")) {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
                    }
                    msg.what = MSG_LOGIN_FAILED;
                }
                // UI work is passed to the main-thread handler and not done here.
                messageHandler.sendMessage(msg);
                return 0;
            }
        };
        // The SSO arguments come from saved preferences and static Global getters and are passed
        // by position. Two parameters are given as null.
        String msisdn = sharePreferenceUtil.getTelephone();
        String accessToken = sharePreferenceUtil.getToken();
        String outerSign = Global.getSsoKey();
        String ssoAppId = Global.getClientType();
        String businessType = Global.getCpid();
        String ssoOpenId = Global.getVersion();
        String supplier = Global.getChannel();
        McloudOperation oper = mcloudAuthApi.mcloudSsoLogin(this, mcListener, msisdn, accessToken, outerSign, null, ssoAppId,
                businessType, ssoOpenId, supplier, null);
        // exec starts the operation; its result arrives later through mcListener, not as a return
        // value.
        oper.exec();
    }

    /**
     * 获取联系人登陆信息
     */
    private void loginContact() {
        // Builds the contact login request. The credential is the SSO token held in Global, so a
        // successful ssoLogin must have run before this call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", Global.getCONTACT_APP_ID());
        params.put("channel", Global.getCONTACT_CHINNEL());
        params.put("gateway", "1");
        params.put("credential", global.getMcloud_user_token());
        params.put("type", "cytoken");
        params.put("once", "1");
        GetContactLoginTask task = new GetContactLoginTask(params);
        task.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
            @Override
            public void loadComplete(String strRet,
                                     String resultCode, String resultMsg) {
                try {
                    // The response must be JSON with error_code and a data object. A parse error
                    // or a missing key falls into the catch block and shows the same login-failed
                    // toast as a nonzero error_code.
                    JSONObject result = new JSONObject(strRet);
                    String error_code = result.getString("error_code");
                    if ("0".equals(error_code)) {
                        String pass_id = result.getJSONObject("data").getString("pass_id");
                        String user_id = result.getJSONObject("data").getString("user_id");
                        String expires = result.getJSONObject("data").getString("expires");
                        String st = result.getJSONObject("data").getString("st");

                        // 保存数据到global
                        global.setLoginContact(true);
                        global.setContact_expires(expires);
                        global.setContact_pass_id(pass_id);
                        global.setContact_st(st);
                        global.setContact_user_id(user_id);

                        // 跳转到联系人界面
                        startTargetActivity(R.id.contact_backup_layout, SpaceContactActivity.class);
                    } else {
                        Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.login_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(MySpaceActivity.this, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT)
                            .show();
                }

                // Reached after success, failure or an exception, so the dialog is always closed.
                // The null check covers the onClick path, where no dialog was created.
                if (loadingDialog != null && loadingDialog.isShowing()) {

                    loadingDialog.dismiss();
                }
            }
        });
        // Runs on the shared thread pool, so the request does not wait behind other AsyncTasks on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 跳转到其他activity
     *
     * @param state 被点击的视图id
     * @param clazz 对应类对象
     */
    private void startTargetActivity(int state, Class<?> clazz) {
        // Every listed id starts the given class, so the destination depends only on clazz. An
        // unlisted id opens nothing. For example, (R.id.message_backup_layout,
        // SpaceLocalMcloudSMSActivity.class) opens the SMS screen, while any other id returns
        // without starting an activity.
        switch (state) {
            case R.id.contact_backup_layout:
                // 跳转到联系人界面
                startActivity(new Intent().setClass(MySpaceActivity.this, clazz));
                break;
            case R.id.message_backup_layout:
                // 跳转到短信界面
                startActivity(new Intent().setClass(MySpaceActivity.this, clazz));
                break;
            case R.id.pic_video_backup_layout:
                // 跳转到图片界面
                startActivity(new Intent().setClass(MySpaceActivity.this, clazz));
                break;
            case R.id.ll_space_usage:
                // 跳转到空间容量界面
                startActivity(new Intent().setClass(MySpaceActivity.this, clazz));
                break;
            case R.id.app_backup_layout:
                // 跳转到空间应用界面
                startActivity(new Intent().setClass(MySpaceActivity.this, clazz));
                break;

            default:
                break;
        }
    }
}
