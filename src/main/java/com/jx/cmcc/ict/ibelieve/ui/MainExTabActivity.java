/*
 * Hosts the main screen: a four-tab bottom bar whose fragments FragmentTabAdapter switches, with
 * red-point badges fed by RedPointDBManagerImpl. onCreate runs a fixed order: it loads native
 * libraries, requests runtime permissions, sets up shared state and the timer, finds views and
 * builds the tabs, then starts the update check, mCloud single sign-on, the birthday-card request
 * and a delayed network report. The birthday reply decides whether a birthday dialog appears or
 * the important-notice request runs at once; closing that dialog also triggers the notice request.
 * Lifecycle callbacks pair the WiFi receiver and push tracking, refresh badges, report app opening
 * once per calendar day, and drive double-back exit through a shared Timer.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cmcc.ict.woxin.protocol.content.GetBirthdayRightInfo;
import com.cmcc.ict.woxin.protocol.content.KeyNotify;
import com.cmcc.ict.woxin.protocol.content.OpenApp;
import com.obrivex.permissionhelper.action.OnGrantAction;
import com.obrivex.permissionhelper.helper.PermissionHelper;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.FragmentTabAdapter;
import com.jx.cmcc.ict.ibelieve.broadcast.WifiChangeBroadcastReceiver;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.fragment.life.LifeNewFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MineFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.TabExCommunicationFragment;
import com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential4Fragment;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.UpdateUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.ibelieve.widget.ImportantImageNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.ImportantTextNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.BirthdayDialog;
import com.jx.cmcc.ict.jni.GetJavaData;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Main tab page
 */
public class MainExTabActivity extends FragmentActivity implements RedPointDBManagerImpl.OnGetRedPointCallback {

    /**
     * Tab fragments in bar order; the position in this list is the index that the tab-switch
     * listener receives, so 0 is communication, 1 life, 2 preferential and 3 mine.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private RadioButton communicateRadio, lifeRadio, preferentialRadio, mineRadio;
    /**
     * Views the red-point badges attach to; setupTabs builds the badges from these, so initViews
     * has to run before it.
     */
    private View communicateBadgeAnchor, lifeBadgeAnchor, preferentialBadgeAnchor, mineBadgeAnchor;
    private RadioGroup tabsGroup;
    private BadgeView communicateBadge, lifeBadge, preferentialBadge, mineBadge;
    public FragmentTabAdapter tabAdapter;
    private Global global;
    private SharePreferenceUtil prefUtil;
    private String shareUrl;
    private Bitmap cachedBitmap;

    private WifiChangeBroadcastReceiver wifiReceiver;

    /**
     * Request code handed to PermissionHelper and passed back to it through
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    private PermissionHelper.PermissionBuilder permissionBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_comm_main); // main header layout
        // Runs first in onCreate, before permissions, state or views are set up.
        this.onLoadNativeLibraries(); // Load .so dynamic link library
        this.requestPermissions();  // Requesting permissions on Android6.0 and above
        // Has to precede startupTasks and onBackPressed: ssoLogin and the birthday request read
        // global and prefUtil, and the exit logic schedules on timer.
        initialize();
        initViews();
        // Badges are created here on the anchors found by initViews, so the two calls keep this
        // order.
        setupTabs();

        checkAppUpdate();
        startupTasks(); // Starting the event
    }

    /**
     * Asks for external storage write and coarse location in one request; the builder is kept in a
     * field so onRequestPermissionsResult can forward the system's answer to it, and any exception
     * is printed and swallowed.
     */
    private void requestPermissions() {
        try {
            permissionBuilder = PermissionHelper.with(this)
                    .build(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onPermissionsGranted(permissionGrantAction)
                    .request(PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the shared state the rest of the activity reads: the application-wide Global,
     * preference access, the work folder, the exit timer, the red-point manager and the empty
     * notice holder.
     */
    private void initialize() {
        global = ((Global) getApplication());
        prefUtil = new SharePreferenceUtil(this);
        Util.initWorkFolder(this);
        // Used by onBackPressed to clear the exit flag after a delay and cancelled in onDestroy.
        timer = new Timer();

        RedPointDBManagerImpl.getInstance().init(this);
        // Registers this activity for onGetRedPonit callbacks; onDestroy removes the same
        // listener.
        RedPointDBManagerImpl.getInstance().addOnGetRedPointListener(this);
        // Created up front with empty fields so the notice callbacks and dialogs always find a
        // non-null holder.
        notice = new NoticeInfo();

        shareUrl = "http://app.example/redpacket/upgradeShare/index.html";

        registerXgPushIfNeeded();
    }

    /**
     * Find the tab bar views and the red point anchors
     */
    private void initViews() {
        // Looks up the radio buttons and the four badge anchors; the anchor ids are not in tab
        // order, and the fourth tab uses view5.
        tabsGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        communicateRadio = (RadioButton) findViewById(R.id.tab_rb_communicate);
        lifeRadio = (RadioButton) findViewById(R.id.tab_rb_life);
        preferentialRadio = (RadioButton) findViewById(R.id.tab_rb_preferential);
        mineRadio = (RadioButton) findViewById(R.id.tab_rb_mine);
        communicateBadgeAnchor = findViewById(R.id.view1);
        lifeBadgeAnchor = findViewById(R.id.view2);
        preferentialBadgeAnchor = findViewById(R.id.view4);
        mineBadgeAnchor = findViewById(R.id.view5);
    }

    /**
     * Bottom navigation bar to set up four switch page
     */
    private void setupTabs() {

        // Added in tab order; the adapter and the switch listener both rely on this order.
        fragments.add(new TabExCommunicationFragment());
        fragments.add(new LifeNewFragment());
        fragments.add(new Preferential4Fragment());
        fragments.add(new MineFragment());

        tabsGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        communicateRadio = (RadioButton) findViewById(R.id.tab_rb_communicate);
        lifeRadio = (RadioButton) findViewById(R.id.tab_rb_life);
        preferentialRadio = (RadioButton) findViewById(R.id.tab_rb_preferential);
        mineRadio = (RadioButton) findViewById(R.id.tab_rb_mine);

        // Each badge wraps the anchor view for its tab, and the same badge object is later handed
        // to the red-point manager to show or clear.
        communicateBadge = new BadgeView(this, communicateBadgeAnchor);
        lifeBadge = new BadgeView(this, lifeBadgeAnchor);
        preferentialBadge = new BadgeView(this, preferentialBadgeAnchor);
        mineBadge = new BadgeView(this, mineBadgeAnchor);

        // The adapter receives the fragment list, the container id for fragment swaps and the
        // radio group, and reports each check change with the fragment index through the extra
        // listener set below.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabsGroup);
        // Listen to the tab switch page
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Each case gives the selected tab the highlight text color and the other three
                // the normal color, uploads a click log with a per-tab code, and clears that tab's
                // red point through its badge.
                switch (index) {
                    case 0: {
                        communicateRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_select));
                        lifeRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        preferentialRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        mineRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));

                        Util.uploadLog(MainExTabActivity.this, "ClickEvent", "2", "", "");
                        RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_COMMUNICATION", communicateBadge);
                        break;
                    }
                    case 1: {
                        communicateRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        lifeRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_select));
                        preferentialRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        mineRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));

                        Util.uploadLog(MainExTabActivity.this, "ClickEvent", "3", "", "");
                        RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_LIFE", lifeBadge);
                        break;
                    }

                    case 2: {
                        communicateRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        lifeRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        preferentialRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_select));
                        mineRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));

                        Util.uploadLog(MainExTabActivity.this, "ClickEvent", "5", "", "");
                        RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_PREFERENTIAL", preferentialBadge);
                        break;
                    }

                    case 3: {
                        communicateRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        lifeRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        preferentialRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_normal));
                        mineRadio.setTextColor(getResources().getColor(R.color.tab_ex_text_select));

                        Util.uploadLog(MainExTabActivity.this, "ClickEvent", "6", "", "");
                        RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_MINE", mineBadge);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Check for the new version
     */
    private void checkAppUpdate() {
        // Creates an inner Update bound to this UpdateUtil instance and asks it for the app
        // version; the constructor arguments are passed through as given.
        UpdateUtil updater = new UpdateUtil();
        updater.new Update(this, false, true, 0).GetAppVersion();
    }

    /**
     * Start the event
     */
    private void startupTasks() {
        // Sign-on, the birthday request and the delayed network upload are started one after
        // another without waiting on each other; each reports back through its own callback.
        ssoLogin();
        requestBirthdayRight();
        uploadNetworkInfoDelayed();
    }

    /**
     * Called once the requested permissions are granted; nothing to do.
     */
    private OnGrantAction permissionGrantAction = new OnGrantAction() {
        @Override
        public void call(int requestCode) {
        }
    };

    /**
     * Registers or unregisters XG push depending on the message setting
     */
    private void registerXgPushIfNeeded() {
        // When getMsgOpenState returns false the account is registered for XG push; when it
        // returns true push is unregistered. Any exception from either path is swallowed.
        try {
            if (!(new SharePreferenceUtil(getApplicationContext())).getMsgOpenState())
                XGPushConfig();// turn on the XG push notifications
            else
                XGPushManager.unregisterPush(this);// close all XG push notifications
        } catch (Exception ex) {
        }
    }

    /*
     * Registers the phone number as the XG push account
     */
    public void XGPushConfig() {
        try {
            // The push account is the fixed prefix woxin followed by the saved phone number, for
            // example phone 123 gives woxin123; if getTelephone returned null, string
            // concatenation would give woxinnull.
            String xgToken = new String("woxin" + (new SharePreferenceUtil(MainExTabActivity.this).getTelephone()));
            // Both registration callbacks are empty, so success and failure leave no trace in the
            // activity.
            XGPushManager.registerPush(getApplicationContext(), xgToken,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                        }
                    });
        } catch (Exception ex) {
        }
    }

    /**
     * Initialisation mCloud SDK
     */
    private void initMcloudSdk() {
        // Initialises the SDK with this activity and a listener that returns 0 for every event
        // without inspecting it.
        McloudSdk.getInstance().init(MainExTabActivity.this, new McloudSdkListener() {

            @Override
            public int onMcloudSdkEvent(McloudEvent event, McloudSdkType type,
                                        McloudParam param) {

                return 0;
            }
        });

    }

    /**
     * invokes the mCloud SDK to complete the ssoLogin
     */
    public void ssoLogin() {

        // The SDK is initialised on every ssoLogin call, just before the auth API is fetched from
        // it.
        initMcloudSdk();

        McloudAuthApi api = McloudSdk.getInstance().mCloudAuthApi();
        McloudAuthListener listener = new McloudAuthListener() {

            @Override
            public int onMcloudAuthEvent(Object object, McloudOperation oper,
                                         McloudEvent event, McloudParam param, McloudAuthNode authNode) {
                // Only the success event changes state: the token and its expiry are read from
                // McloudConfig and copied into Global together with the login flag and the saved
                // phone number, and any exception during the copy is swallowed.
                if (event == McloudEvent.success) {
                    // success
                    try {
                        // The account value is read here but its result is not kept.
                        McloudConfig.get("user_account");
                        String user_token = McloudConfig.get("user_token");
                        String token_timeout = McloudConfig.get("user_token_expire");

                        global.setIslogin(true);
                        global.setMcloud_user_token(user_token);
                        global.setMcloud_token_timeout(token_timeout);
                        global.setUser_phone_number(new SharePreferenceUtil(MainExTabActivity.this).getTelephone());
                    } catch (Exception e) {
                    }

                } else {

                    try {
                        String errorCode = param.paramString[0];
                        if (errorCode.equals(100000)) {

                        } else if (errorCode.equals(100001)) {

                        } else if (errorCode.equals(100002)) {

                        } else if (errorCode.equals(100003)) {

                        } else if (errorCode.equals(McsError.NotLogin)) {

                        } else if (errorCode.equals(McsError.NotPermite)) {
                        }
                    } catch (Exception e) {
                    }


                }

                return 0;
            }
        };

        // Login arguments come from the saved phone number and token plus app-wide values held in
        // Global; the user agent is passed as null.
        String user_account = prefUtil.getTelephone();
        String mktoken = prefUtil.getToken();
        String sso_key = global.getSsoKey();
        String clent_type = global.getClientType();
        String cpId = global.getCpid();
        String version_name = global.getVersion();
        String channel_string = global.getChannel();
        String user_agent = null;

        McloudOperation ssoLoginOper = api.mcloudSsoLogin(MainExTabActivity.this, listener, user_account,
                mktoken, sso_key, user_agent,
                clent_type, cpId, version_name, channel_string, null);
        // Starts the operation; the outcome is delivered later to the listener above.
        ssoLoginOper.exec();

    }


    /**
     * Delay uploading network information
     */
    private void uploadNetworkInfoDelayed() {
        // A Handler created here attaches to the calling thread's looper; onCreate runs on the
        // main thread, so the upload runs there 5000 ms, five seconds, after startup.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the upload is printed and does not escape the runnable.
                    Util.uploadNetworkInfo(MainExTabActivity.this, "userNetEnviron", "0", "0", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000L);
    }

    /**
     * Upload daily to open the application information
     */
    private void uploadOpenAppInfo() {
        // Builds an OpenApp message with the phone, the platform string android and the app
        // version code and name, serialises it, passes it through Util.getTString and adds the
        // protocol header, then sends it with the phone and city; the same interface code goes
        // into both the header and the request.
        try {
            OpenApp.Builder builder = new OpenApp.Builder();
            builder.cellphone((new SharePreferenceUtil(MainExTabActivity.this)).getTelephone());
            builder.type("android");
            // Concatenating an empty string turns the numeric version code into the string the
            // builder takes.
            builder.versionCode(Util.getVersionCode(MainExTabActivity.this) + "");
            builder.version(Util.getVersion(MainExTabActivity.this));
            OpenApp content = builder.build();

            String contentString = Util.getTString(getApplicationContext(), new String(
                    content.toByteArray()));
            contentString = Util.addProtocolHeader(getApplicationContext(),
                    "1.8.1", contentString);

            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    getApplicationContext(), contentString, "1.8.1",
                    (new SharePreferenceUtil(MainExTabActivity.this)).getTelephone(),
                    (new SharePreferenceUtil(MainExTabActivity.this)).getCity());

            httpProtocalRequest.run();
            // The reply listener is empty, so the server's answer is not examined.
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request birthday card interface
     */
    private void requestBirthdayRight() {
        // Sends the birthday-right request with the saved phone and token; the reply listener
        // below chooses between showing the birthday dialog and moving straight on to the
        // important notice.
        try {
            GetBirthdayRightInfo.Builder builder = new GetBirthdayRightInfo.Builder();
            builder.cellphone(prefUtil.getTelephone());
            builder.accessToken(prefUtil.getToken());
            GetBirthdayRightInfo content = builder.build();

            String contentString = Util
                    .getTString(this, new String(content.toByteArray()));
            contentString = Util.addProtocolHeader(this, "1.38.1",
                    contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    this, contentString, "1.38.1",
                    (new SharePreferenceUtil(this)).getTelephone(),
                    (new SharePreferenceUtil(this)).getCity());
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();//request
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String message) {
                    try {
                        // Only resultCode "0" is parsed; any other code, any missing JSON key and
                        // any exception all fall back to requestKeyNotify, so the notice request
                        // still runs when the birthday step fails.
                        if ("0".equals(resultCode)) {
                            // True when the birthday dialog is shown; in that case the notice
                            // request waits for the dialog's close button instead of running here.
                            boolean b = false;
                            try {
                                JSONObject json = new JSONObject(strRet);
                                String isGet = json.getString("isGet");
                                String action = json.getString("actionUrlAndroid");
                                String timeStamp = json.getString("timeStamp");
                                String type = json.getString("actionType");
                                String timeStampx = prefUtil.getBirthdayTimeStamp();
                                // A timestamp that differs from the saved one starts a new round:
                                // it is saved and the close count reset to 0. With the same
                                // timestamp the dialog shows only while the count is below 2. For
                                // example, timestamp A shows the dialog and a close makes the
                                // count 1, the next launch with A shows it again and a close makes
                                // it 2, and the launch after that skips the dialog and requests
                                // the notice. Every path also needs isGet to be "0".
                                if (!timeStampx.equals(timeStamp)) {
                                    prefUtil.saveBirthdayTimeStamp(timeStamp);
                                    prefUtil.saveBirthdayDialogCount(0);
                                    if (isGet.equals("0")) {
                                        b = true;
                                        showBirthdayDialog(action, type);
                                    }
                                } else {
                                    int count = prefUtil.getBirthdayDialogCount();
                                    if (count < 2) {
                                        if (isGet.equals("0")) {
                                            b = true;
                                            showBirthdayDialog(action, type);
                                        }
                                    }
                                }

                                if (!b) {
                                    requestKeyNotify();
                                }
                            } catch (Exception e) {
                                requestKeyNotify();
                            }
                        } else {
                            requestKeyNotify();
                        }
                    } catch (Exception e) {
                        requestKeyNotify();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the important notice and shows it if needed
     */
    private void requestKeyNotify() {
        // Sends the important-notice request; on a "0" reply it fills the shared notice holder and
        // decides from the saved flag and version whether to show a notice dialog.
        try {
            KeyNotify.Builder builder = new KeyNotify.Builder();
            builder.cellphone(prefUtil.getTelephone());
            builder.accessToken(prefUtil.getToken());
            KeyNotify content = builder.build();
            String contentString = Util
                    .getTString(this, new String(content.toByteArray()));
            contentString = Util.addProtocolHeader(this, "1.27.1",
                    contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    this, contentString, "1.27.1",
                    (new SharePreferenceUtil(this)).getTelephone(),
                    (new SharePreferenceUtil(this)).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String message) {
                    try {
                        if ("0".equals(resultCode)) {
                            JSONObject json = new JSONObject(strRet);
                            // All keys are read before any field is set, so a reply missing one
                            // leaves the notice as it was.
                            String imageUrl = json.getString("imgUrl");
                            String title = json.getString("title");
                            String noticeContent = json.getString("content");
                            String url = json.getString("url");
                            String noticeVersion = json.getString("version");
                            notice.imageUrl = imageUrl;
                            notice.title = title;
                            notice.content = noticeContent;
                            notice.url = url;
                            notice.version = noticeVersion;

                            // The show flag starts from the saved value. When a saved version
                            // exists and differs from the reply's, the flag is reset to true and
                            // the new version saved, so a notice the user chose to hide returns
                            // once its version changes. For example, saved 3 with reply 4 shows it
                            // and saves 4, while a second reply 4 after the user ticked the box
                            // shows nothing. With no saved version neither value is updated.
                            String version = prefUtil.getImportantNoticeVersion();
                            boolean b = prefUtil.isShowImportantNoticeDialog();
                            if (version != null && !version.equals(notice.version)) {
                                b = true;
                                prefUtil.saveShowImportantNoticeDialogFlag(b);
                                prefUtil.saveImportantNoticeVersion(notice.version);
                            }

                            // A blank or missing image URL gives the text dialog; otherwise the
                            // image dialog is tried, and it falls back to the text dialog itself
                            // when the image fails.
                            if (b) {
                                if (notice.imageUrl == null || notice.imageUrl.trim().equals("")) {
                                    showTextNoticeDialog();
                                } else {
                                    showImageNoticeDialog();
                                }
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
     * Show the birthday card dialog box
     * @param url
     * @param type
     */
    private void showBirthdayDialog(final String url, final String type) {
        // Shows the birthday card; the close button is the step that continues the startup chain
        // to the notice request.
        final BirthdayDialog dialog = new BirthdayDialog(this, R.style.dialogStyle);
        // Closing dismisses the dialog, starts the notice request and adds one to the close count
        // that requestBirthdayRight compares with 2.
        dialog.setDialogCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                requestKeyNotify();
                int count = prefUtil.getBirthdayDialogCount();
                count++;
                prefUtil.saveBirthdayDialogCount(count);
            }
        });

        //birthday card dialog bottom button appearance
        if (type != null && type.equals("h5")) {
            dialog.setOkBtnackground(R.drawable.btn_birth_right);
        } else if (type != null && type.equals("native")) {
            dialog.setOkBtnackground(R.drawable.btn_my_right);
        }

        // The confirm button only gets a listener when the URL is non-blank; otherwise pressing it
        // does nothing.
        if (url != null && !url.trim().equals("")) {
            dialog.setOnOkBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For h5 the URL opens in WebViewActivity under the birthday title. For
                    // native, Util.getActivity maps the URL to an activity class name that is
                    // launched by explicit name inside this app's package, and an empty or null
                    // name launches nothing.
                    if (type != null && type.equals("h5")) {
                        Bundle mbundle = new Bundle();
                        mbundle.putString("url", url);
                        mbundle.putString("title", StringUtils.getString(R.string.mine_right_birthday));
                        startActivity(new Intent()
                                .setClass(MainExTabActivity.this, WebViewActivity.class)
                                .putExtras(mbundle));
                    } else if (type != null && type.equals("native")) {
                        String activity = Util.getActivity(MainExTabActivity.this, url);

                        Intent i = new Intent();
                        if (activity != null && !activity.equals("")) {
                            i.setClassName("com.jx.cmcc.ict.ibelieve", activity);
                            startActivity(i);
                        }
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * Shared notice data: written by the requestKeyNotify reply and read by both notice dialogs
     * and their click handlers.
     */
    private NoticeInfo notice;

    /**
     * Every field defaults to an empty string, so the blank checks elsewhere see empty values
     * rather than null until a reply fills them.
     */
    class NoticeInfo {
        String imageUrl = "";
        String title = "";
        String content = "";
        String url = "";
        String version = "";
    }

    /**
     * Show the text notice dialog
     */
    private void showTextNoticeDialog() {
        // A notice without both a non-blank title and non-blank content is not shown at all, and
        // the method returns quietly.
        try {
            if (notice == null || notice.title == null || notice.title.trim().equals("") ||
                    notice.content == null || notice.content.trim().equals(""))
                return;
            final ImportantTextNoticeDialog dlg = new ImportantTextNoticeDialog(this, R.style.dialog_fullscreen);
            dlg.show();
            dlg.setTitle(notice.title);
            dlg.setContent(notice.content);

            // Closing with the checkbox ticked saves the hide flag, so requestKeyNotify skips the
            // notice until a new version arrives; without the tick the notice shows again on the
            // next request.
            dlg.setCloseButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (dlg.isChecked()) {
                            prefUtil.saveShowImportantNoticeDialogFlag(false);
                        }
                        dlg.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            // The detail link is wired only when the notice has a URL; the handler checks again at
            // click time because notice is a shared field that a later reply can overwrite.
            if (notice.url != null && !notice.url.equals("")) {
                dlg.setOnDetailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (notice == null || notice.url == null)
                            return;
                        if (notice.url.trim().equals(""))
                            return;

                        try {
                            Bundle mbundle = new Bundle();
                            mbundle.putString("title", (notice.title != null ? (notice.title) : ""));
                            mbundle.putString("url", notice.url);
                            startActivity(new Intent()
                                    .setClass(MainExTabActivity.this, WebViewActivity.class)
                                    .putExtras(mbundle));
                        } catch (Exception e) {
                        }

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Load the native libraries unless the JNI layer is a no-op.
     */
    protected void onLoadNativeLibraries() {

        // When the JNI layer reports it is a no-op, nothing is loaded.
        if (GetJavaData.is_no_op)
            return;

        try {
            // The first library name comes from the manifest meta-data key android.app.lib_name
            // and the second is fixed; both loads share one try, so an exception in the first step
            // also skips the second, and it is printed and swallowed.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            String libName = bundle.getString("android.app.lib_name");
            System.loadLibrary(libName);
            System.loadLibrary("Woxin");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the image loader and show the notice image in a dialog;
     * falls back to the text notice dialog when the image can't be loaded.
     */
    private void showImageNoticeDialog() {
        try {
            // Sets up the image loader before each notice image: thread priority NORM_PRIORITY
            // minus 2, which is 3, one size per image in memory, MD5-named disk files, a 100 *
            // 1024 * 1024 = 104857600 byte disk cache capped at 300 files, and last-in-first-out
            // task order.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).
                    threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(100 * 1024 * 1024)
                    .diskCacheFileCount(300).tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(configuration);
            // An empty URI or a failed load shows the default no-photo drawable.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_default_no_photo)
                    .showImageOnFail(R.drawable.icon_default_no_photo).showImageOnFail(R.drawable.icon_default_no_photo).build();
            // The image is loaded without a target view; only the callbacks act, and a failed load
            // falls back to the text notice.
            ImageLoader.getInstance().loadImage(notice.imageUrl, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    try {
                        showTextNoticeDialog();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
                    try {
                        if (bm == null) {
                            showTextNoticeDialog();
                        } else {
                            // The width-to-height ratio goes into a static field of the image
                            // dialog before it is created, for example 600 by 800 pixels gives
                            // 0.75; a zero width or height uses 0.75 as well.
                            float xx = (float) (bm.getWidth() * 1.0);
                            float yy = bm.getHeight();
                            if (xx > 0.0f && yy > 0.0f) {
                                ImportantImageNoticeDialog.percent = xx / yy;
                            } else
                                ImportantImageNoticeDialog.percent = 0.75f;

                            Bitmap bitmap = bm;
                            final ImportantImageNoticeDialog dlg = new ImportantImageNoticeDialog(MainExTabActivity.this, R.style.dialog_fullscreen);
                            dlg.show();
                            dlg.setImageView(bitmap);

                            // Same hide rule as the text dialog: closing with the box ticked saves
                            // the flag that suppresses this notice version.
                            dlg.setCloseButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (dlg.isChecked()) {
                                            prefUtil.saveShowImportantNoticeDialogFlag(false);
                                        }
                                        dlg.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });

                            // Tapping the image opens the notice URL in WebViewActivity, read at
                            // click time and ignored when null or blank.
                            dlg.setOnImageClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (notice == null || notice.url == null)
                                        return;
                                    if (notice.url.trim().equals(""))
                                        return;

                                    try {
                                        Bundle mbundle = new Bundle();
                                        mbundle.putString("title", (notice.title != null ? (notice.title) : ""));
                                        mbundle.putString("url", notice.url);
                                        startActivity(new Intent()
                                                .setClass(MainExTabActivity.this, WebViewActivity.class)
                                                .putExtras(mbundle));
                                    } catch (Exception e) {
                                    }
                                }
                            });

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /*
     * Determine if the last time to open the application is not the same day.
     */
    private boolean isNewDaySinceLastOpen() {
        // A saved time of 0 means no open was recorded yet and counts as a new day; otherwise the
        // saved and current year, month and day of month are compared in the device's default time
        // zone, so a saved time of 23:50 and a current time of 00:10 the next day return true.
        long oldTimestamp = prefUtil.getOpenAppTime();
        if (oldTimestamp == 0) {//first time to open the application
            return true;
        }
        Calendar oldC = Calendar.getInstance();
        oldC.setTimeInMillis(oldTimestamp);

        Calendar newC = Calendar.getInstance();

        int oldYear = oldC.get(Calendar.YEAR);
        int newYear = newC.get(Calendar.YEAR);
        int oldMonth = oldC.get(Calendar.MONTH);
        int newMonth = newC.get(Calendar.MONTH);
        int oldDay = oldC.get(Calendar.DAY_OF_MONTH);
        int newDay = newC.get(Calendar.DAY_OF_MONTH);

        if (oldYear != newYear)
            return true;
        if (oldMonth != newMonth)
            return true;
        if (oldDay != newDay)
            return true;

        return false;
    }

    /**
     * Exit timer shared with onBackPressed and cancelled in onDestroy; initialize replaces this
     * null before use.
     */
    private Timer timer = null;
    private TimerTask exitTimerTask = null;
    /**
     * Set on the main thread and cleared on the Timer's own thread, which is why it is volatile.
     */
    private volatile boolean exitPending = false;

    /**
     * Converts density-independent pixels to pixels with the display metrics and truncates by the
     * cast; on a density of 2.0, 10 dp gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = this.getResources();
        int px;
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }

    /**
     * Called by RedPointDBManagerImpl on the listener registered in initialize; asks it to show
     * each tab's red point on that tab's badge.
     */
    @Override
    public void onGetRedPonit() {
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_MINE", mineBadge, true);
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION", communicateBadge, true);
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_LIFE", lifeBadge, true);
        RedPointDBManagerImpl.getInstance().showRedPonit("POINT_PREFERENTIAL", preferentialBadge, true);
    }

    /**
     * Press back twice within two seconds to exit
     */
    @Override
    public void onBackPressed() {
        // A second press while the flag is set finishes the activity. The first press sets the
        // flag, shows the toast and schedules a task that clears the flag after 2000 ms, so only
        // two presses within two seconds exit.
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            Toast.makeText(this, StringUtils.getString(R.string.toast_click_again_exit), Toast.LENGTH_SHORT).show();
            exitTimerTask = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            timer.schedule(exitTimerTask, 2000);
        }
    }

    /**
     * Listen for WiFi signal strength changes.
     */
    @Override
    protected void onStart() {

        // A new receiver for WiFi signal strength changes is registered on every start and the
        // same instance is unregistered in onStop, so the two calls stay paired.
        wifiReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        registerReceiver(wifiReceiver, filter);

        super.onStart();
    }

    /**
     * Cancel wireless network monitoring.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the red points on each resume; the manager reports back through onGetRedPonit,
        // which updates the badges.
        RedPointDBManagerImpl.getInstance().getRedPointsList(this);

        // Paired with onActivityStoped in onPause for XG push activity tracking.
        XGPushManager.onActivityStarted(this);

        // send information every day
        try {
            // The open time is saved right after the upload is started, whatever the reply, so
            // later resumes on the same calendar day skip the upload.
            if (isNewDaySinceLastOpen()) {
                uploadOpenAppInfo();
                Calendar c = Calendar.getInstance();
                prefUtil.saveOpenAppTime(c.getTimeInMillis());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any pending flag-clearing task and stops the Timer's thread.
        if (timer != null) {
            timer.cancel();
        }
        // Removes the listener added in initialize so the manager no longer calls back into this
        // finished activity.
        RedPointDBManagerImpl.getInstance().removeOnGetRedPointListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionHelper first, which runs permissionGrantAction when the
        // permissions are granted.
        permissionBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
