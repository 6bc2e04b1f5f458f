/*
 * Shows how many contacts are stored locally and in the cloud, and lets the user overwrite the
 * cloud with local contacts, overwrite local contacts with the cloud, or merge the two. On
 * creation it starts the cloud SDK and then walks a login chain that stops at the first step
 * already done: SSO login through the cloud auth API, then login to the contact service with the
 * SSO token, then sync authentication and a count refresh. Login state and tokens live in the
 * shared Global application object, so a later visit skips steps done earlier. Results from
 * background threads and SDK callbacks reach the UI through messageHandler, either as numbered
 * messages or as posted Runnables. The three sync actions each start a SyncManager task on a
 * worker thread and refresh the counts when it succeeds.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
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
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.interfaces.SpaceContactSyncCallBack;
import com.jx.cmcc.ict.ibelieve.network.GetContactLoginTask;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.cytxlsync.SyncManager;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 我的云空间通讯录
 */
public class SpaceContactActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String LOG_TAG = "SpaceContactActivity";
    /**
     * Set to this activity in onCreate; the SSO listener uses it for toasts and the count thread
     * uses it to read the local contact count.
     */
    private Context activityContext;
    private TextView titleView;
    private RiseNumberTextView mcloudCountView, localCountView;
    private RelativeLayout backButton;
    private LinearLayout uploadButton, downloadButton, syncButton;
    /**
     * Source of the phone number and token that ssoLogin sends as the SSO credentials.
     */
    private SharePreferenceUtil preferenceUtil;
    private CheckBox checkBox;

    // 消息
    private static final int MSG_LOGIN_CONTACT = 1; // 登录联系人
    private static final int MSG_SHOW_BUSY = 2; // 显示服务繁忙提示
    /**
     * Only created and shown in ssoLogin; messageHandler dismisses it after each numbered message
     * it handles.
     */
    private Dialog loadingDialog;
    /**
     * Shared application state holding the two login flags and the tokens that carry each login
     * step into the next.
     */
    private Global appGlobal;

    /**
     * Runs initSdk before any login, because ssoLogin gets its auth API from the McloudSdk
     * singleton. Then it starts the chain at the first step not yet done: SSO, then contact login,
     * then auth and counts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_contact);
        activityContext = this;
        preferenceUtil = new SharePreferenceUtil(SpaceContactActivity.this);
        appGlobal = (Global) getApplication();
        initViews();

        initSdk();

    	if(!appGlobal.isIslogin()){
            ssoLogin();
    	}else{
    	
            // The SSO step is done, so its token is already in appGlobal for loginContact to send.
            if(!appGlobal.isLoginContact()){
            	loginContact();
            }else{
            	// Both logins were done earlier, so the stored contact session and user id are
            	// enough to set up sync and load counts right away.
            	initSyncAuth();
                getContactCounts();	
            }
    	}


    }


    /**
     * 加载控件
     */
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.mine_contacts));
        localCountView = (RiseNumberTextView) findViewById(R.id.tv_local_num);
        mcloudCountView = (RiseNumberTextView) findViewById(R.id.tv_mcloud_num);
        uploadButton = (LinearLayout) findViewById(R.id.uploadbuttonLinear);
        downloadButton = (LinearLayout) findViewById(R.id.downloadbuttonLinear);
        syncButton = (LinearLayout) findViewById(R.id.syncbuttonLinear);
        // The refresh icon only reloads the two counts; it does not log in again, so it relies on
        // the login chain having already run.
        findViewById(R.id.iv_refresh).setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    /**
     * Each of the three sync buttons opens a confirmation dialog first, and only the positive
     * button starts the matching sync method. Cancel just closes the dialog.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.iv_refresh:
            Toast.makeText(this, "正在刷新..", Toast.LENGTH_SHORT).show();
            getContactCounts();
            break;
        case R.id.uploadbuttonLinear:
            android.app.AlertDialog.Builder uploadDia;
            // On Honeycomb and later the dialog uses the Holo light theme; older platforms get the
            // default builder. The same choice is repeated for all three dialogs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                uploadDia = new android.app.AlertDialog.Builder(SpaceContactActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                uploadDia = new android.app.AlertDialog.Builder(SpaceContactActivity.this);
            }
            uploadDia.setTitle(StringUtils.getString(R.string.friendly_hint));
            uploadDia.setMessage(StringUtils.getString(R.string.local_contacts_overrides_cloud));
            uploadDia.setPositiveButton(StringUtils.getString(R.string.comfirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Starts the upload on its own worker thread, so the dialog closes
                            // right away without waiting for the sync to finish.
                            overwriteCloudWithLocal();
                            dialog.dismiss();
                        }
                    });
            uploadDia.setNegativeButton(StringUtils.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            uploadDia.show();
            break;
        // Confirming this dialog replaces the local contacts with the cloud copy.
        case R.id.downloadbuttonLinear:
            android.app.AlertDialog.Builder downloadDia;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                downloadDia = new android.app.AlertDialog.Builder(
                        SpaceContactActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                downloadDia = new android.app.AlertDialog.Builder(
                        SpaceContactActivity.this);
            }
            downloadDia.setTitle(StringUtils.getString(R.string.friendly_hint));
            downloadDia.setMessage(StringUtils.getString(R.string.cloud_contacts_overrides_local));
            downloadDia.setPositiveButton(StringUtils.getString(R.string.comfirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            overwriteLocalWithCloud();
                            dialog.dismiss();
                        }
                    });
            downloadDia.setNegativeButton(StringUtils.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            downloadDia.show();
            break;
        // Confirming this dialog merges local and cloud contacts instead of replacing one side
        // with the other.
        case R.id.syncbuttonLinear:
            android.app.AlertDialog.Builder syncDia;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                syncDia = new android.app.AlertDialog.Builder(SpaceContactActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                syncDia = new android.app.AlertDialog.Builder(
                        SpaceContactActivity.this);
            }
            syncDia.setTitle(StringUtils.getString(R.string.friendly_hint));
            syncDia.setMessage(StringUtils.getString(R.string.cloud_contacts_coolaborate_local));
            syncDia.setPositiveButton(StringUtils.getString(R.string.comfirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            coordinateSync();
                            dialog.dismiss();
                        }
                    });
            syncDia.setNegativeButton(StringUtils.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            syncDia.show();
            break;
        default:
            break;
        }
    }


	/** sp账号登陆结果处理 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		// Every numbered message ends by dismissing the loading dialog, whether login went on to
		// the contact step or failed. Runnables posted by getContactCounts bypass this method and
		// leave the dialog alone.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the SSO listener on success, so the contact login starts only after the SSO
			// token has been stored in appGlobal.
			case MSG_LOGIN_CONTACT:
				// 登陆中网通讯录
				loginContact();
				break;
			// Sent on every SSO failure. When the failure code matched one of the listener's
			// cases, the user sees this toast after that more specific one.
			case MSG_SHOW_BUSY:
				Toast busyToast = Toast.makeText(getApplicationContext(),StringUtils.getString(R.string.service_busy_plz_try_later),
						Toast.LENGTH_SHORT);
				busyToast.setGravity(Gravity.CENTER, 0, 0);
				busyToast.show();
				break;
			}
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};
    /**  登陆中网通讯录 */
    private void loginContact() {
        //请求登陆中网通讯录
    	Map<String, String> map = new HashMap<String, String>();
        // Request parameters for the contact service login. The credential is the cloud user token
        // saved by a successful SSO login, with type "cytoken".
        map.put("appid", Global.getCONTACT_APP_ID());
        map.put("channel", Global.getCONTACT_CHINNEL());
        map.put("gateway", "1");
        map.put("credential", appGlobal.getMcloud_user_token());
        map.put("type", "cytoken");
        map.put("once", "1");
    	GetContactLoginTask getContactLoginTask = new GetContactLoginTask(map);
        //异步线程加载中网通讯录登陆接口
    	getContactLoginTask.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			@Override
			public void loadComplete(String strRet, String resultCode,String resultMsg) {
		    	// Any parse error, such as a missing "data" object or field, drops into the catch
		    	// block and shows the same login-failed toast as a nonzero error_code.
		    	try {
    				JSONObject jo = new JSONObject(strRet);
    				String error_code = jo.getString("error_code");
    				// Only error_code "0" counts as success. Any other value keeps the
    				// loginContact flag false, so the next onCreate tries this login again.
    				if("0".equals(error_code)){//登陆成功
    					String pass_id = jo.getJSONObject("data").getString("pass_id");
    					String user_id = jo.getJSONObject("data").getString("user_id");
    					String expires = jo.getJSONObject("data").getString("expires");
    					String st = jo.getJSONObject("data").getString("st");
    					//保存登陆中网通讯录登陆成功标志
    					appGlobal.setLoginContact(true);
    					appGlobal.setContact_expires(expires);
    					appGlobal.setContact_pass_id(pass_id);
    					appGlobal.setContact_st(st);
    					appGlobal.setContact_user_id(user_id);
    					
    					//登陆成功后相关
    					initSyncAuth();
                        // Counts are loaded only after SyncManager has been initialized by
                        // initSyncAuth on the line above.
                        getContactCounts();
    					
    				}else{
    					Toast.makeText(SpaceContactActivity.this, StringUtils.getString(R.string.error_login_failed), Toast.LENGTH_SHORT).show();
    				}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(SpaceContactActivity.this,  StringUtils.getString(R.string.error_login_failed), Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
        
        //开始异步登陆中网通讯录
        getContactLoginTask.execute();
    }



    
    
    /**
     * 初始化sdk
     */
    private void initSdk() {
        // The SDK listener ignores every event and returns 0. Login results arrive through the
        // separate auth listener in ssoLogin.
        Log.d(LOG_TAG, "initSdk");
        McloudSdk.getInstance().init(getApplicationContext(), new McloudSdkListener() {
            @Override
            public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam param) {
                return 0;
            }
        });
    }



    /**
     * sp账号登陆
     */
    public void ssoLogin() {
        // 显示loading填充
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // A cancelable dialog lets the user dismiss the spinner while the SSO request is still
        // pending.
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        McloudAuthApi mAuthApi = McloudSdk.getInstance().mCloudAuthApi();

        McloudAuthListener mAuthListener = new McloudAuthListener() {
            @Override
            public int onMcloudAuthEvent(Object obj, McloudOperation oper, McloudEvent event, McloudParam mParam, McloudAuthNode node) {
                Message message = new Message();
                Log.d(LOG_TAG, "ssologin, event" + event);
                // On success the account, token and expiry are read from McloudConfig rather than
                // from the callback parameters. The token and expiry are stored in appGlobal for
                // loginContact.
                if (event == McloudEvent.success) {
                    String user_account = McloudConfig.get("user_account");
                    String user_token = McloudConfig.get("user_token");
                    String token_timeout = McloudConfig.get("user_token_expire");
                    appGlobal.setIslogin(true);
                    appGlobal.setMcloud_user_token(user_token);
                    appGlobal.setMcloud_token_timeout(token_timeout);
                    Log.d(LOG_TAG, "user_account, token_timeout:" + user_account + ", " + token_timeout);
                    message.what = MSG_LOGIN_CONTACT;
                } else {
                    // The first string parameter carries the failure code. Four fixed codes and
                    // the SDK's NotLogin and NotPermite errors each show their own message; any
                    // other code shows only the busy toast.
                    String failInfo = mParam.paramString[0];
                    if ("100000".equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
                    } else if ("100001".equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else if ("100002".equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
                    } else if ("100003".equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
                    } else if (String.valueOf(McsError.NotLogin).equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    } else if (String.valueOf(McsError.NotPermite).equals(failInfo)) {
                        Toast.makeText(activityContext, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
                    }
                    message.what = MSG_SHOW_BUSY;
                }

                // The listener only sends a message here; the next step, contact login or busy
                // toast, runs in messageHandler.
                messageHandler.sendMessage(message);
                return 0;
            }
        };
        // The phone number and token saved in preferences serve as the SSO account and password.
        // The remaining client identifiers come from Global.
        String msisdn = preferenceUtil.getTelephone();
        String password = preferenceUtil.getToken();
        String ssoKey = Global.getSsoKey();
        String clientType = Global.getClientType();
        String cpid = Global.getCpid();
        String clientVersion = Global.getVersion();
        String channelId = Global.getChannel();
        McloudOperation operation = mAuthApi.mcloudSsoLogin(
                SpaceContactActivity.this, mAuthListener, msisdn,
                password, ssoKey, null, clientType, cpid, clientVersion,
                channelId, null);
        // Nothing happens until exec is called; the result comes back later through mAuthListener.
        operation.exec();
    }



    /**
     * 获取通讯录条数
     */
    public void getContactCounts() {
        // Both counts are read on a worker thread, and the results are posted to messageHandler so
        // the views are changed on the thread that owns the handler.
        new Thread() {
            @Override
            public void run() {
                final int cloud_count = SyncManager.getInstance().getContactCounts();
                final int local_count = ContactAccessor.getInstance().getLocalContactsCount(activityContext);
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mcloudCountView.withNumber(cloud_count).start();
                        localCountView.withNumber(local_count).start();
                        // A negative cloud count means the cloud read failed. For example, -1
                        // still animates, then the text is set to "--" and a toast tells the user
                        // to tap refresh.
                        if (cloud_count < 0) {
                            Toast.makeText(SpaceContactActivity.this, "加载云端数据失败，可点击刷新图片重新加载", Toast.LENGTH_LONG).show();
                            mcloudCountView.setText("--");
                        }
                    }
                });
            }
        }.start();
    }



    /**
     * 本地联系人覆盖云端
     */
    private void overwriteCloudWithLocal() {
        // Each sync method starts its task on a new thread, then registers a callback that reloads
        // the counts when SyncManager reports success. The three methods differ only in the
        // integer they pass to startSyncTask: 4 here, 5 and 2 in the others.
        new Thread() {
            @Override
            public void run() {
                SyncManager instance = SyncManager.getInstance();
                instance.startSyncTask(SpaceContactActivity.this,
                        4);
                // Registered on the SyncManager singleton after the task has started.
                // getContactCounts starts its own thread, so the callback may run on any thread.
                instance.SyncSucceed(new SpaceContactSyncCallBack() {
                    @Override
                    public void SyncSucceed() {
                        getContactCounts();
                    }
                });
            }
        }.start();
    }



    /**
     * 云端覆盖本地联系人
     */
    private void overwriteLocalWithCloud() {
        // Same flow as overwriteCloudWithLocal, but passes 5 to startSyncTask.
        new Thread() {
            @Override
            public void run() {
                SyncManager instance = SyncManager.getInstance();
                instance.startSyncTask(SpaceContactActivity.this,
                        5);
                instance.SyncSucceed(new SpaceContactSyncCallBack() {
                    @Override
                    public void SyncSucceed() {
                        getContactCounts();
                    }
                });
            }
        }.start();
    }



    /**
     * 本地联系人和云端联系人协同同步
     */
    private void coordinateSync() {
        // Same flow as the other two sync methods, but passes 2 to startSyncTask.
        new Thread() {
            @Override
            public void run() {
                SyncManager instance = SyncManager.getInstance();
                instance.startSyncTask(SpaceContactActivity.this,
                        2);
                instance.SyncSucceed(new SpaceContactSyncCallBack() {
                    @Override
                    public void SyncSucceed() {
                        getContactCounts();
                    }
                });
            }
        }.start();
    }
    


    /**
     * 初始化Sdk认证
     */
    private void initSyncAuth(){
    	
    	// Builds the sync Auth from the session and user id saved by loginContact, plus the app
    	// version, contact channel and device id. It must run only after the contact login has
    	// succeeded once.
    	Auth mAuth = new Auth();
    	mAuth.setResult_code(1);
    	mAuth.setSession(appGlobal.getContact_st());
    	mAuth.setApkVersion(Util.getVersion(getApplicationContext()));
    	mAuth.setChannelId(Global.getCONTACT_CHINNEL());
        mAuth.setDeviceId(AOEHelperUtils.getAndSaveDevice_id(SpaceContactActivity.this));
        mAuth.setUserId( appGlobal.getContact_user_id());
        // The session is also written to the "loginSP" preferences before SyncManager.init runs,
        // so it is stored on disk before the sync manager starts.
        getSharedPreferences("loginSP",Context.MODE_PRIVATE).edit().putString("session", mAuth.getSession()).commit();
        SyncManager.init(this);
    	
    }

}
