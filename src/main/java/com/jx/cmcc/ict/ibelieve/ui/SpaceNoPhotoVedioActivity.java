/*
 * Hosts the cloud picture and video page. onCreate builds the title bar and a popup menu with
 * picture and video entries, adds a PhotoFragment to the content area, and initializes McloudSdk
 * with SdkInitCallback. When Global reports no cloud login, it starts SSO login using credentials
 * from AppInfoProvider and app settings from Global. Helper classes such as SsoLoginCallback,
 * PopupItemClickListener and PhotoFragment reach firstLoad, mediaAdapter, fragmentManager and
 * titleText through static accessors. The order in onCreate matters: context, dataManager and
 * global are set before anything reads them, and initViews creates menuPopup before initMenu fills
 * it.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.chinamobile.mcloud.api.McloudSdk;
import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.MCloudPhotoInfo;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.MediaAdapter;
import unnamed.MenuPopup;
import unnamed.PhotoFragment;
import unnamed.PhotoInfoListener;
import unnamed.PopupItemClickListener;
import unnamed.PopupMenuItem;
import unnamed.SdkInitCallback;
import unnamed.SsoLoginCallback;

/**
 * SpaceNoPhotoVedioActivity.java
 * 和彩云图片/视频页面
 */
public class SpaceNoPhotoVedioActivity extends FragmentActivity implements
		View.OnClickListener, PhotoInfoListener {

	/**
	 * The activity itself, assigned in onCreate and given to helpers through getContext.
	 */
	private Context context;
	
	private TextView titleText;
	private LinearLayout menuContainer;
	private Button rightButton, backButton;

	private FragmentManager fragmentManager;
	private PhotoFragment photoFragment;
	private MenuPopup menuPopup;

	private MediaAdapter mediaAdapter;

	private AppInfoProvider dataManager;
	
	private Global global;

	/**
	 * Starts true. Helper classes read and change it through isFirstLoad and setFirstLoad.
	 */
	private boolean firstLoad = true;
	
	public static boolean isFirstLoad(SpaceNoPhotoVedioActivity activity){
		return activity.firstLoad;
	} 
	
	/**
	 * Stores the flag and returns the value just stored.
	 */
	public static boolean setFirstLoad(SpaceNoPhotoVedioActivity activity, boolean load){
		activity.firstLoad = load;
		return activity.firstLoad;
	} 
	
	/**
	 * Lets a helper install the media adapter. The field stays null until this is called.
	 */
	public static MediaAdapter setMediaAdapter(SpaceNoPhotoVedioActivity activity, MediaAdapter mAdapter){
		
		activity.mediaAdapter = mAdapter;
		return activity.mediaAdapter;
	} 
	
	public static Context getContext(SpaceNoPhotoVedioActivity activity){
		
		return activity.context;
	} 

	public static FragmentManager getFragmentManagerOf(SpaceNoPhotoVedioActivity spaceNoPhotoVedioActivity) {
		return spaceNoPhotoVedioActivity.fragmentManager;
	}

	@SuppressLint("NewApi")
	private void initFragment() {
		fragmentManager = getSupportFragmentManager();
		photoFragment = new PhotoFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.id_space_content, photoFragment);
		// The transaction is not on the back stack, so the first back press finishes the activity.
		transaction.commit();
	}

	public static Global getGlobal(SpaceNoPhotoVedioActivity spaceNoPhotoVedioActivity) {
		return spaceNoPhotoVedioActivity.global;
	}

	public static TextView getTitleText(SpaceNoPhotoVedioActivity activity) {
		return activity.titleText;
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.id_btn_back_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.id_tv_title);
		titleText.setText("图片");
		rightButton = (Button) findViewById(R.id.id_btn_back_right);
		rightButton.setOnClickListener(this);
		menuContainer = (LinearLayout) findViewById(R.id.id_fragment_bottom_menu);

		// menuPopup must exist before initMenu adds items and before the right button can show it.
		menuPopup = new MenuPopup(this, -2, -2);

		menuPopup.setItemClickListener(new PopupItemClickListener(this));
	}

	public static MediaAdapter  getMediaAdapter(SpaceNoPhotoVedioActivity activity) {
		return activity.mediaAdapter;
	}

	public static PhotoFragment getPhotoFragment(SpaceNoPhotoVedioActivity activity) {
		return activity.photoFragment;
	}

	private void initMenu() {
		// Items appear in the order added: pictures first, then videos.
		menuPopup.addItem(new PopupMenuItem(this, "图片", R.drawable.icon_popup_photo));
		menuPopup.addItem(new PopupMenuItem(this, "视频", R.drawable.icon_popup_vedio));
	}

	private void initSdk() {
		/*** 初始化sdk */
		Log.d("SpaceNoPhotoVedioActivity", "initSdk");
		McloudSdk.getInstance().init(getApplicationContext(), new SdkInitCallback(this));
	}

	/**
	 * Public and called from onCreate only when Global reports no cloud login. The username and
	 * password come from AppInfoProvider, the device, client and app settings come from Global,
	 * and machineCode and extraInfo are sent as null. The result goes to SsoLoginCallback.
	 */
	public void ssoLogin() {
		McloudAuthApi api = McloudSdk.getInstance().mCloudAuthApi();
		SsoLoginCallback back = new SsoLoginCallback(this);

		String user = dataManager.getUserName();
		String passWord = dataManager.getPassword();
		String deviceId = global.getDeviceId();
		String machineCode = null;
		String clientType = global.getClientType();
		String appKey = global.getAppKey();
		String appSecret = global.getAppSecret();

		String locale = global.getLocale();
		String extraInfo = null;

		api.mcloudSsoLogin(this, back, user, passWord,
				deviceId, machineCode, clientType, appKey, appSecret, locale,
				extraInfo).exec();
	}

	@Override
	public void onPhotoInfoList(List<MCloudPhotoInfo> beanList) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_btn_back_left:
			finish();
			break;
		case R.id.id_btn_back_right:
			// The popup is anchored to the clicked right title button.
			menuPopup.show(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_space_novideo_image);
		// context is set first because AppInfoProvider is built from it on the next line.
		this.context = this;
		dataManager = new AppInfoProvider(context);
		// The cast requires the application class to be Global.
		global = (Global) getApplication();
		initViews();
		initMenu();
		initFragment();
		initSdk();
		
		// Login is attempted only when Global says no cloud session exists. Otherwise the existing
		// login is reused.
		if (!global.isMcloudLoggedIn()) {
			ssoLogin();
		}
	}
	
    @Override
    public void onPause() {
    	super.onPause();  
    	// A probe exception is printed and does not interrupt pausing.
    	XGPushManager.onActivityStoped(this);
    	try {	    	
	    	UEProbAgent.onPause(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

    @Override
    public void onResume() {
    	super.onResume();  
    	// The push start is reported before the guarded probe resume.
    	XGPushManager.onActivityStarted(this);
    	try {	    	
	    	UEProbAgent.onResume(this);
	    } catch(Exception  e)
	    {
	    	e.printStackTrace();
	    }
    }

}
