/*
 * Offers four cloud-space entries (contacts, SMS, photos and videos, files), each opened only
 * after a cloud login. Every tap initializes the SDK, then the Global application object decides
 * the path. If the account has not changed and is already logged in, the matching activity starts;
 * contacts also needs an SSO token and requests one when it is missing. Otherwise ssoLogin shows a
 * loading dialog and starts the SDK SSO login with the tapped view id. The static accessors let
 * MySpaceHandler and the SDK callbacks reach the application, handler, dialog and the private
 * launch and token methods.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppInfoProvider;
import unnamed.LoadingDialogs;
import unnamed.McloudInitCallback;
import unnamed.MySpaceHandler;
import unnamed.SsoLoginCallback;
import unnamed.SsoTokenCallback;
import unnamed.SsoTokenTask;

public class MySpaceActivity extends Activity implements OnClickListener {

	private TextView titleView;
	private Button backButton;
	private AppInfoProvider accountInfo;
	private Global app;	
	private Dialog dialog;
	@SuppressLint("HandlerLeak")
	private Handler handler = new MySpaceHandler(this);

	// Accessors used by the handler and the SDK callbacks
	public static Global getApp(MySpaceActivity activity) {
		return activity.app;
	}

	public static Handler getHandler(MySpaceActivity activity) {
		return activity.handler;
	}

	public static Dialog getDialog(MySpaceActivity activity) {
		return activity.dialog;
	}

	/**
	 * Exposes the private launchActivity to code outside the class, so a caller holding a view id
	 * can start its target screen.
	 */
	public static void launchActivity(MySpaceActivity activity, int viewId,
			Class targetActivity) {
		activity.launchActivity(viewId, targetActivity);
	}

	public static void requestSsoToken(MySpaceActivity activity) {
		activity.requestSsoToken();
	}

	/**
	 * Runs on every tile tap, not once, with this activity wrapped in McloudInitCallback.
	 */
	private void initSdk() {
		Log.d("SpaceActivity","initSdk");
		McloudSdk.getInstance().init(this, new McloudInitCallback(this));
	}

	/**
	 * Each of the four known ids starts the given class in the same way, and any other id starts
	 * nothing. The id only decides whether to launch; the class passed in decides which screen
	 * opens.
	 */
	private void launchActivity(int viewId,
			Class<?> targetActivity) {
		switch (viewId) {
		case R.id.ll_space_contact:
			startActivity(new Intent().setClass(MySpaceActivity.this,targetActivity));
			break;

		case R.id.ll_space_local_sms:
			startActivity(new Intent().setClass(MySpaceActivity.this,targetActivity));
			break;

		case R.id.ll_space_no_picture_and_vedio:
			startActivity(new Intent().setClass(MySpaceActivity.this,targetActivity));
			break;

		case R.id.ll_space_file:
			startActivity(new Intent().setClass(MySpaceActivity.this,targetActivity));
			break;

		default:
			break;
		}
	}

	private void requestSsoToken() {
		// The request combines the Global app id and channel, the credential held by the app
		// object, and fixed values such as "cytoken" for type. SsoTokenTask then runs on the
		// shared AsyncTask thread pool, so its background work stays off the main thread.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", Global.getAppId());
		params.put("channel", Global.getChannel());
		params.put("gateway", "1");
		// Needs app to be set already, which onCreate does before any click listener is attached.
		params.put("credential",app.getCredential());
		params.put("type", "cytoken");
		params.put("once", "1");

		SsoTokenTask ssoLoginTask = new SsoTokenTask(
				params);
		ssoLoginTask.setCallback(new SsoTokenCallback(this));
		ssoLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void ssoLogin(final int viewId) {
		// Creates and shows a new cancelable loading dialog on each call and stores it in dialog,
		// where getDialog makes it available to the callbacks.
		dialog = LoadingDialogs.create(MySpaceActivity.this);
		dialog.setCancelable(true);
		dialog.show();
		McloudAuthApi apiInstance = McloudSdk.getInstance().mCloudAuthApi();
		// The number and user key come from the AppInfoProvider built in onCreate, and the other
		// credentials come from Global. The tapped view id travels inside SsoLoginCallback.
		apiInstance.mcloudSsoLogin(this, new SsoLoginCallback(this, viewId),
				accountInfo.getMobile(), accountInfo.getUserKey(), Global.getSsoAppKey(), null,
				Global.getSsoAppSecret(), Global.getSsoClientType(), Global.getSsoVersion(),
				Global.getSsoChannel(), null).exec();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nav_back:
			finish();
			break;
			
		case R.id.ll_space_contact:
			initSdk();
			// Login is skipped only when both hold: the number from a fresh AppInfoProvider must
			// not count as a changed account, and the app must report a cloud login. Contacts also
			// checks for an SSO token; when it is missing, a token is requested and this branch
			// launches nothing.
			if (!app.isAccountChanged(new AppInfoProvider(this).getMobile())&&app.isMcloudLoggedIn()) {
				if(!app.hasSsoToken()){
					requestSsoToken();
				}else{
					launchActivity(v.getId(), SpaceContactActivity.class);
				}
			} else {
				ssoLogin(v.getId());
			}
			break;

		case R.id.ll_space_local_sms:
			initSdk();
			// Uses the same test as contacts but without the token check.
			if (!app.isAccountChanged(new AppInfoProvider(this).getMobile())&&app.isMcloudLoggedIn()) {
				launchActivity(
						v.getId(),
						SpaceLocalMcloudSMSActivity.class);
			} else {
				ssoLogin(v.getId());
			}
			break;

		case R.id.ll_space_no_picture_and_vedio:
			initSdk();
			if (!app.isAccountChanged(new AppInfoProvider(this).getMobile())&&app.isMcloudLoggedIn()) {
				launchActivity(
						v.getId(),
						SpaceNoPhotoVedioActivity.class);
			} else {
				ssoLogin(v.getId());
			}
			break;

		case R.id.ll_space_file:
			initSdk();
			if (!app.isAccountChanged(new AppInfoProvider(this).getMobile())&&app.isMcloudLoggedIn()) {
				launchActivity(
						v.getId(),
						SpaceLocalMcloudAPPActivity.class);
			} else {
				ssoLogin(v.getId());
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_space);
		// app and accountInfo are set before any listener is attached, so onClick and ssoLogin
		// find them ready.
		app = (Global) getApplication();
		accountInfo = new AppInfoProvider(this);
		backButton = (Button) findViewById(R.id.btn_nav_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_tv_nav_title);
		titleView.setText("我的空间");
		((LinearLayout) findViewById(R.id.ll_space_contact)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_space_local_sms)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_space_no_picture_and_vedio)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_space_file)).setOnClickListener(this);
	}
}
