/*
 * Shows cloud photos or videos in one container, switched from a title-bar popup, and signs the
 * user in to the cloud SDK when the app has no login yet. onCreate must call initViews before
 * initPopupItems, because the popup is created there, and initSdk before ssoLogin, because both
 * use the same McloudSdk singleton. The photo fragment is added first with a back-stack entry.
 * Choosing video hides it and adds a video fragment with a second entry; choosing picture pops
 * that entry and shows photos again, and showingPhoto records which one is visible. A successful
 * login stores the token and its expiry on the Global application object.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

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
import com.jx.cmcc.ict.ibelieve.fragment.mine.MCloudPhotoFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.SpaceNoVedioFragment;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudPhotoInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.PopupActionItem;
import com.jx.cmcc.ict.ibelieve.widget.TitlePopup;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

public class SpaceNoPhotoVedioActivity extends BaseActivity implements View.OnClickListener , MCloudPhotoFragment.OnMCloudPhotoSelectClickListener {
	
	private static final String TAG = "SpaceNoPhotoVedioActivity";

	/**
	 * Holds this activity; the auth listener uses it for its toasts.
	 */
	private Context context;
	
	private TextView titleView;

	private RelativeLayout backLayout;
	private ImageView settingButton;
	private TitlePopup titlePopup;// 下拉框

	private FragmentManager fragmentManager;
	private MCloudPhotoFragment photoFragment;// 图片fragment
	private SpaceNoVedioFragment videoFragment;// 视频fragment
	
	/**
	 * Lets the popup handler ignore a choice that is already showing and decide whether to push or
	 * pop the video fragment.
	 */
	private boolean showingPhoto = true;
	private SharePreferenceUtil preferences;
	private Global global;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_no_photo_vedio);

		context = this;
		preferences = new SharePreferenceUtil(context);
		global = (Global) getApplication();
		
		this.initViews();
		this.initPopupItems();
		this.initFragments();
		
		this.initSdk();
		// Global's login flag is shared by the whole app, so a login done elsewhere skips the SSO
		// call here.
		if(!global.isIslogin()) {
			ssoLogin();
		}
	}
	
	@SuppressLint("NewApi")
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		photoFragment = new MCloudPhotoFragment();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.body, photoFragment);
		// This entry makes the back-stack count 1 while photos show; onBackPressed relies on that
		// count.
		ft.addToBackStack(null);
		ft.commit();
	}

	private void initViews() {
		
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.picture));

		settingButton = (ImageView) findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(this);

		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(PopupActionItem item, int position) {

				fragmentManager.beginTransaction();
				FragmentTransaction ft;
				
				// Positions follow the order in initPopupItems: 0 is picture and 1 is video.
				switch (position) {
				case 0:
					if (!showingPhoto) {
						titleView
								.setText(StringUtils.getString(R.string.picture));
						// Popping undoes only the video add. The photo hide was committed without
						// a back-stack entry, so photoFragment still has to be shown explicitly.
						fragmentManager.popBackStack();
						ft = fragmentManager.beginTransaction();
						ft.detach(videoFragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

						ft.show(photoFragment).commit();

						showingPhoto = true;
					}
					break;

				case 1:
					if (!showingPhoto) {
						break;
					}
					titleView.setText(StringUtils.getString(R.string.video));
					// Selecting video from photos adds a new fragment and one more back stack entry.
					videoFragment = new SpaceNoVedioFragment();
					ft = fragmentManager.beginTransaction();

					// The hide is committed on its own, with no back-stack entry; only the
					// following add of the video fragment is recorded, which brings the count to
					// 2.
					ft.hide(photoFragment).commit();
					ft = fragmentManager.beginTransaction();
					ft.add(R.id.body, videoFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					ft.addToBackStack(null);
					ft.commit();
					
					showingPhoto = false;
					break;

				}
			}
		});
	}

	private void initPopupItems() {

		// The order of these two addAction calls sets the positions tested in the popup click
		// handler.
		titlePopup.addAction(new PopupActionItem(this, StringUtils.getString(R.string.picture),
				R.drawable.icon_pop_photo));
		titlePopup.addAction(new PopupActionItem(this, StringUtils.getString(R.string.video),
				R.drawable.icon_pop_vedio));
	}
	
    /**
     * 初始化sdk
     */
	private void initSdk() {
		Log.d(TAG, "initSdk");
		// The SDK event listener ignores every event and always returns 0.
		McloudSdk.getInstance().init(
                getApplicationContext(),
                new McloudSdkListener() {

                    @Override
                    public int onMcloudSdkEvent(McloudEvent event,
                                                McloudSdkType sdkType, McloudParam mcsParam) {
                        return 0;
                    }
                });
    } 
	
	/**
	 * sdk认证
	 */
	public void ssoLogin()
	{
        McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();
        McloudAuthListener listener = new McloudAuthListener() {
            @Override
            public int onMcloudAuthEvent(Object operator, McloudOperation operation, McloudEvent event, McloudParam param, McloudAuthNode node) {
            	Log.d(TAG, "ssologin, event" + event);
            	if(event == McloudEvent.success)
            	{
        			// On success the account, token and expiry are read from McloudConfig. Only
        			// the token and expiry are kept on Global, together with the login flag.
        			String user_account = McloudConfig.get("user_account");
        			String user_token = McloudConfig.get("user_token");
        			String token_timeout = McloudConfig.get("user_token_expire");
        			global.setIslogin(true);
        			global.setMcloud_user_token(user_token);
        			global.setMcloud_token_timeout(token_timeout);
        			Log.d(TAG, "user_account, token_timeout:" + user_account + ", " + token_timeout);
            	}else{
            		// The failure code comes from paramString[0]. Four literal codes and the
            		// string forms of McsError.NotLogin and NotPermite each show their own toast;
            		// any other code shows nothing.
            		String errorCode = param.paramString[0];
            		if(errorCode.equals("100000")){
                        Toast.makeText(context, StringUtils.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
            		}else if(errorCode.equals("100001")){
                        Toast.makeText(context, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            		}else if(errorCode.equals("100002")){
                        Toast.makeText(context, StringUtils.getString(R.string.network_inavailalble), Toast.LENGTH_SHORT).show();
            		}else if(errorCode.equals("100003")){
                        Toast.makeText(context, StringUtils.getString(R.string.out_of_battary), Toast.LENGTH_SHORT).show();
            		}else if(errorCode.equals(McsError.NotLogin + "")){
                        Toast.makeText(context, StringUtils.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            		}else if(errorCode.equals(McsError.NotPermite + "")){
                        Toast.makeText(context, StringUtils.getString(R.string.login_denied), Toast.LENGTH_SHORT).show();
            		}
            	}
                return 0;
            }
        };
        
        // Phone number and token come from saved preferences; the remaining sign-on arguments are
        // app-wide values from Global.
        String telephone = preferences.getTelephone();
		String token = preferences.getToken();
		String ssoKey = Global.getSsoKey();
		String clientType = Global.getClientType();
		String cpid = Global.getCpid();
		String version = Global.getVersion();
		String channel = Global.getChannel();
		
		McloudOperation oper = authApi.mcloudSsoLogin(this, listener, telephone, token, ssoKey, null,
				clientType, cpid, version, channel, null);
		oper.exec();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// Clicking the title layout opens the picture/video popup anchored to that view.
		case R.id.titleLayout:
			titlePopup.show(v);
			break;
		}
	}

	/**
	 * Fragment与Activity回调
	 */
	@Override
	public void onMCloudPhotoSelectClickListener(List<MCloudPhotoInfo> list) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Push and probe lifecycle calls run in a try block, so an exception is only printed and
		// onResume still completes.
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// These are paired with the calls in onResume; exceptions are printed, not rethrown.
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public void onBackPressed() {
		// A count of 1 means only the photo entry remains, so back closes the activity.
		// super.onBackPressed is never called, so any other count leaves the press without effect.
		if (fragmentManager.getBackStackEntryCount() == 1) {
			finish();
		}
    }
}
