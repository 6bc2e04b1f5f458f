/*
 * Manages the cloud-space contacts screen, where contacts can be uploaded or downloaded. A
 * download overwrites the phone's whole contact list, but only after the user confirms. onCreate
 * first initialises the cloud SDK, then takes one of three paths based on the application state:
 * SSO login if the user is not logged in, a token request if the contact token is missing, or
 * saving the session and starting a sync. Sync, upload and download each run on their own thread
 * object. The handler, the listeners and the threads all receive this activity. Push and
 * UEProbAgent tracking are paired in onResume and onPause.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppInfoProvider;
import unnamed.TokenRequestTask;
import unnamed.SpaceContactCheckedListener;
import unnamed.SpaceContactHandler;
import unnamed.DownloadConfirmListener;
import unnamed.DownloadCancelListener;
import unnamed.SpaceContactTokenListener;
import unnamed.SpaceContactSdkInitListener;
import unnamed.SpaceContactSsoListener;
import unnamed.SpaceContactSyncThread;
import unnamed.SpaceContactUploadThread;
import unnamed.SpaceContactDownloadThread;
import unnamed.SessionHelper;
import unnamed.LoadingDialogs;

/**
 * 云空间通讯录
 */
public class SpaceContactActivity extends Activity implements View.OnClickListener {
	
	private Context appContext;
	
	private TextView titleView;
	private Button backButton;
	
	private RiseNumberTextView contactCountView;
	private RiseNumberTextView backupCountView;
	
	private LinearLayout uploadLayout;
	private LinearLayout downloadLayout;
	private CheckBox checkBox;
	
	/**
	 * Built at field init with this activity. The annotation silences lint's warning about a
	 * Handler subclass that holds an outer reference.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SpaceContactHandler(this);
	
	private Dialog loadingDialog;
	private AppInfoProvider accountInfo;
	
	/**
	 * The application object, which holds the login, token, session and user state that the
	 * startup branch reads.
	 */
	private Global app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_contact);
		
		appContext = this;
		
		accountInfo = new AppInfoProvider(this);
		
		app = (Global) getApplication();
		
		initViews();
		// SDK init is requested before any branch below uses McloudSdk, such as the auth API in
		// ssoLogin.
		initSdk();
		
		// Example: a user who is logged in but has no contact token takes the second branch. Only
		// requestToken runs, and onCreate does not start a sync in that case.
		if (!app.isMcloudLoggedIn()) {
			ssoLogin();
		} else if (!app.hasContactToken()) {
			requestToken();
		} else {
			saveSession();
			startSync();
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("通讯录");

		contactCountView = (RiseNumberTextView) findViewById(R.id.contact_count);
		backupCountView = (RiseNumberTextView) findViewById(R.id.backup_count);

		uploadLayout = (LinearLayout) findViewById(R.id.upload_layout);
		downloadLayout = (LinearLayout) findViewById(R.id.download_layout);

		uploadLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);

		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new SpaceContactCheckedListener(this));
		
	}
	
	private void initSdk() {
		Log.d("SpaceContactActivity", "initSdk");
		McloudSdk.getInstance().init(getApplicationContext(), new SpaceContactSdkInitListener(this));
	}
	
	/**
	 * Public, so objects outside this class can start the login. The loading dialog is cancelable,
	 * so pressing back dismisses it, but nothing here stops the login call.
	 */
	public void ssoLogin() {
		loadingDialog = LoadingDialogs.create(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		
		McloudAuthApi api = McloudSdk.getInstance().mCloudAuthApi();
		// Passes the stored account and token, plus the app key, secret, client type, client
		// version and source id from Global.
		api.mcloudSsoLogin(this, new SpaceContactSsoListener(this), 
				accountInfo.getAccount(), accountInfo.getToken(), 
				Global.getMcloudAppKey(), null, 
				Global.getMcloudAppSecret(), 
				Global.getMcloudClientType(), 
				Global.getMcloudClientVersion(), 
				Global.getMcloudSourceId(), null).exec();
	}
	
	private void saveSession() {
		// Of the Auth fields filled in here, this method reads back and persists only the session.
		Auth auth = new Auth();
		auth.setResult_code(1);
		auth.setSession(app.getSession());
		auth.setApkVersion("2.2.4");
		auth.setChannelId(Global.getChannel());
		auth.setDeviceId(AOEHelperUtils.getAndSaveDevice_id(this));
		auth.setUserId(app.getUserId());
		
		SharedPreferences sp = getSharedPreferences("loginSP" , MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("session" , auth.getSession());
		// commit writes synchronously, so the session is stored before SessionHelper.init runs.
		editor.commit();
		
		SessionHelper.init(this);
	}
	
	private void requestToken() {
		// The type and once parameters are fixed values; the credential comes from the application
		// state.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", Global.getAppId());
		params.put("channel", Global.getChannel());
		params.put("gateway", "1");
		params.put("credential", app.getCredential());
		params.put("type", "cytoken");
		params.put("once", "1");
		
		TokenRequestTask dataGeter = new TokenRequestTask(params);
		dataGeter.setOnTokenListener(new SpaceContactTokenListener(this));
		dataGeter.execute();
	}
	
	private void startSync() {
		// The sync runs on a new thread, off the UI thread, each time this is called.
		SpaceContactSyncThread syncThread = new SpaceContactSyncThread(this);
		syncThread.start();
	}
	
	private void startDownload() {
		SpaceContactDownloadThread downloadThread = new SpaceContactDownloadThread(this);
		downloadThread.start();
	}
	
	private void startUpload() {
		SpaceContactUploadThread uploadThread = new SpaceContactUploadThread(this);
		uploadThread.start();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.upload_layout:
			startUpload();
			break;
		case R.id.download_layout:
			AlertDialog.Builder dialog = null;
			// The two-argument Builder with a theme value exists only from API 11, which is why
			// NewApi is suppressed on this method.
			if(Build.VERSION.SDK_INT>=11){
				dialog = new AlertDialog.Builder(SpaceContactActivity.this, 3); 
			}else{
				dialog = new AlertDialog.Builder(SpaceContactActivity.this); 
			}
			dialog.setTitle("温馨提示");
			dialog.setMessage("点击“确定”将会把手机中通讯录全部覆盖，是否进行下载？");
			// The download is not started here. The choice goes to the confirm and cancel
			// listeners, because the dialog warns that all phone contacts will be overwritten.
			dialog.setPositiveButton("确定", new DownloadConfirmListener(this));
			dialog.setNegativeButton("取消", new DownloadCancelListener(this));
			dialog.show();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		// The UEProbAgent call is guarded, so a failure there is printed and does not interrupt
		// the pause.
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: the push manager and UEProbAgent are told the activity is in front
		// again.
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
