/*
 * Runs the app's five-tab main screen and the startup work around it. onCreate builds the
 * fragments into a FragmentTabAdapter over the radio group. The adapter's callback then restyles
 * the title, tab text and top-bar shortcuts, logs the click and clears that tab's red-point badge.
 * Startup also asks for permissions, loads native libraries, and starts a version check, push
 * setup, SSO login and a birthday-right query whose callback may chain to the important-notice
 * query. The red-point manager calls onGetRedPonit to draw badges, and onResume refreshes them and
 * reports the first open of each day. The back key needs two presses within two seconds, using
 * exitPending and exitTimer.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.cmcc.ict.woxin.protocol.content.GetBirthdayRightInfo;
import com.cmcc.ict.woxin.protocol.content.KeyNotify;
import com.cmcc.ict.woxin.protocol.content.OpenApp;
import com.obrivex.permissionhelper.action.OnGrantAction;
import com.obrivex.permissionhelper.helper.PermissionHelper;
import com.huawei.mcs.api.base.McsError;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingMainActivity;
import com.jx.cmcc.ict.ibelieve.adapter.FragmentTabAdapter;
import com.jx.cmcc.ict.ibelieve.broadcast.WifiChangeBroadcastReceiver;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.TabCommunicateFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.LifeNewFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MineFragment;
import com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential4Fragment;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.UpdateUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.ibelieve.widget.ImportantImageNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.ImportantTextNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.BirthdayDialog;
import com.jx.cmcc.ict.jni.GetJavaData;
import com.jx.cmcc.ict.jni.Hewoxin;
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

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class MainTabActivity extends FragmentActivity implements View.OnClickListener, View.OnLayoutChangeListener, RedPointDBManagerImpl.OnGetRedPointCallback{



	/**
	 * Request code given to the permission helper in onCreate; onRequestPermissionsResult hands
	 * every result back to that same builder.
	 */
	private static final int REQUEST_CODE = 2;
	/**
	 * One anchor view per tab, in tab order 0 to 4; each one carries the BadgeView of the same
	 * name.
	 */
	private View communicateIndicatorView,lifeIndicatorView,growthIndicatorView,preferentialIndicatorView,mineIndicatorView;
	/**
	 * Badges that the red-point manager shows or clears by key, for example POINT_LIFE with
	 * lifeBadge for tab 1.
	 */
	private BadgeView communicateBadge,lifeBadge,growthBadge,preferentialBadge,mineBadge;
	private Global global;
	WifiChangeBroadcastReceiver wifiReceiver;
	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	/**
	 * List position is the tab index the adapter reports: 0 communicate, 1 life, 2 the
	 * Cocos2dxActivity fragment, 3 preferential, 4 mine. Reordering it shifts every index-based
	 * switch in this class.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private LinearLayout mainLayout,remainingLayout, hongbaoLayout, codeLayout, searchLayout;
	private RelativeLayout topLayout;
	private RadioGroup tabsGroup;
	private RadioButton communicateRadio, lifeRadio, growthRadio, preferentialRadio, mineRadio;
	public FragmentTabAdapter tabAdapter;
	/**
	 * Created in onCreate and cancelled in onDestroy; every first back press schedules one reset
	 * task on it.
	 */
	private Timer exitTimer = null;
	private TimerTask exitTimerTask = null;
	/**
	 * Set on the UI thread and cleared on the Timer's thread, so it is volatile to make the reset
	 * visible to the next key event.
	 */
	private volatile boolean exitPending = false;
	private View rootView = null;
	private PermissionHelper.PermissionBuilder permissionBuilder;
	private Bitmap cachedBitmap;
	private SharePreferenceUtil preferenceUtil;

	/**
	 * Index of the last tab chosen through the adapter callback; onActivityResult for code 99
	 * restores it, and the back key is ignored on tab 2 when returnType is 1.
	 */
	private int currentTab = 0;
	private String shareUrl = "http://app.example/redpacket/upgradeShare/index.html";
	private TextView titleView;

	/**
	 * Filled by the important-notice reply before showTextNotice or showImageNotice reads it; the
	 * fields start as empty strings.
	 */
	private NoticeInfo noticeInfo = new NoticeInfo();

	/**
	 * Display height in pixels and a third of it with integer division, set once in onCreate; 1280
	 * gives 426.
	 */
	private int screenHeight = 0,screenThird = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Permissions are requested first; if the helper throws, the error is only logged and
		// startup goes on.
		try {
			permissionBuilder = PermissionHelper.with(this).
					build( Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.READ_PHONE_STATE)
					.onPermissionsGranted(grantAction)
					.request(REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cast requires the application object to be a Global; ssoLogin later writes the login
		// state into it.
		global = (Global) getApplication();
		// Native libraries are loaded here, before the Hewoxin calls a few lines below.
		onLoadNativeLibraries();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenThird = screenHeight / 3;

		rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
		setContentView(rootView);
		Util.initWorkFolder(this);
		new Hewoxin(MainTabActivity.this, this);
		Hewoxin.JniCall();

		preferenceUtil = new SharePreferenceUtil(this);
		// The exit timer must exist before the first back press, because dispatchKeyEvent
		// schedules on it without a null check.
		exitTimer = new Timer();

		// Add order fixes each fragment's tab index, which the switch in the callback below relies
		// on.
		fragments.add(new TabCommunicateFragment());
		fragments.add(new LifeNewFragment());
		fragments.add(new Cocos2dxActivity());
		fragments.add(new Preferential4Fragment());
		fragments.add(new MineFragment());

		mainLayout = (LinearLayout) findViewById(R.id.mianLayout);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		remainingLayout = (LinearLayout) findViewById(R.id.remainingLayout);
		hongbaoLayout = (LinearLayout) findViewById(R.id.hongbaoLayout);
		codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		remainingLayout.setOnClickListener(this);
		hongbaoLayout.setOnClickListener(this);
		codeLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		tabsGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		communicateRadio = (RadioButton) findViewById(R.id.tab_rb_communicate);
		lifeRadio = (RadioButton) findViewById(R.id.tab_rb_life);
		growthRadio = (RadioButton) findViewById(R.id.tab_rb_growth);
		preferentialRadio = (RadioButton) findViewById(R.id.tab_rb_preferential);
		mineRadio = (RadioButton)findViewById(R.id.tab_rb_mine);

		communicateIndicatorView = findViewById(R.id.view1);
		lifeIndicatorView = findViewById(R.id.view2);
		growthIndicatorView = findViewById(R.id.view3);
		preferentialIndicatorView = findViewById(R.id.view4);
		mineIndicatorView = findViewById(R.id.view5);

		communicateBadge = new BadgeView(this, communicateIndicatorView);
		lifeBadge = new BadgeView(this, lifeIndicatorView);
		growthBadge = new BadgeView(this, growthIndicatorView);
		preferentialBadge = new BadgeView(this, preferentialIndicatorView);
		mineBadge = new BadgeView(this,mineIndicatorView);

		// The adapter shows fragments inside R.id.tab_content as the radio group selection
		// changes, and passes the chosen index to the extra listener.
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content,
				tabsGroup);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
					int checkedId, int index) {
				// Each case highlights its own radio and sets the others to normal. The top layout
				// is hidden only for tabs 2 and 3, the roaming shortcut shows only on tab 0, the
				// red-packet shortcut is hidden only on tab 3, and code and search stay gone. The
				// uploaded log code is the index plus 2, for example tab 3 sends "5".
				switch (index) {
				case 0:
					UEProbAgent.onEvent(MainTabActivity.this,
							"click_main_tab", DateUtil.getCreateTime(),
							"communicateFragment", 1);
					topLayout.setVisibility(View.VISIBLE);
					titleView.setText(getResources().getString(
							R.string.tab_communicate));
					communicateRadio.setTextColor(getResources().getColor(
							R.color.tab_text_select));
					lifeRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					growthRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					preferentialRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
					remainingLayout.setVisibility(View.VISIBLE);
					hongbaoLayout.setVisibility(View.VISIBLE);
					codeLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.GONE);
					currentTab = 0;
					Util.uploadLog(MainTabActivity.this, "ClickEvent", "2", "", "");
					RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_COMMUNICATION",communicateBadge);
					break;
				case 1:
					UEProbAgent.onEvent(MainTabActivity.this,
							"click_main_tab", DateUtil.getCreateTime(),
							"lifeFragment", 1);
					topLayout.setVisibility(View.VISIBLE);
					titleView.setText(getResources().getString(R.string.tab_life));
					communicateRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					lifeRadio.setTextColor(getResources().getColor(
							R.color.tab_text_select));
					growthRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					preferentialRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
					remainingLayout.setVisibility(View.GONE);
					hongbaoLayout.setVisibility(View.VISIBLE);
					codeLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.GONE);
					currentTab = 1;
					Util.uploadLog(MainTabActivity.this, "ClickEvent", "3", "", "");
					RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_LIFE",lifeBadge);
					break;
				case 2:
					UEProbAgent.onEvent(MainTabActivity.this,
							"click_main_tab", DateUtil.getCreateTime(),
							"growthFragment", 1);
					topLayout.setVisibility(View.GONE);
					titleView.setText(getResources().getString(R.string.tab_growth));
					communicateRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					lifeRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					growthRadio.setTextColor(getResources().getColor(
							R.color.tab_text_select));
					preferentialRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
					remainingLayout.setVisibility(View.GONE);
					hongbaoLayout.setVisibility(View.VISIBLE);
					codeLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.GONE);
					currentTab = 2;
					Util.uploadLog(MainTabActivity.this, "ClickEvent", "4", "", "");
					RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_GROWTH",growthBadge);
					break;
				case 3:
					UEProbAgent.onEvent(MainTabActivity.this,
							"click_main_tab", DateUtil.getCreateTime(),
							"preferentialFragment", 1);
					topLayout.setVisibility(View.GONE);
					titleView.setText(getResources().getString(
							R.string.tab_preferential));
					communicateRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					lifeRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					growthRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					preferentialRadio.setTextColor(getResources().getColor(
							R.color.tab_text_select));
					mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
					remainingLayout.setVisibility(View.GONE);
					hongbaoLayout.setVisibility(View.GONE);
					codeLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.GONE);
					currentTab = 3;
					Util.uploadLog(MainTabActivity.this, "ClickEvent", "5", "", "");
					RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_PREFERENTIAL",preferentialBadge);
					break;
				case 4:
					UEProbAgent.onEvent(MainTabActivity.this,
							"click_main_tab", DateUtil.getCreateTime(),
							"mineFragment", 1);
					topLayout.setVisibility(View.VISIBLE);
					titleView.setText(getResources().getString(R.string.tab_mine));
					communicateRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					lifeRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					growthRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					preferentialRadio.setTextColor(getResources().getColor(
							R.color.tab_text_normal));
					mineRadio.setTextColor(getResources().getColor(R.color.tab_text_select));
					remainingLayout.setVisibility(View.GONE);
					hongbaoLayout.setVisibility(View.VISIBLE);
					codeLayout.setVisibility(View.GONE);
					searchLayout.setVisibility(View.GONE);
					currentTab = 4;
					Util.uploadLog(MainTabActivity.this, "ClickEvent", "6", "", "");
					RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_MINE",mineBadge);
					break;

				default:
					break;
				}

			}
		});

		/*
		 * 更新版本
		 */
		UpdateUtil infoUpdate = new UpdateUtil();
		// Starts the app version check as soon as the screen is built.
		infoUpdate.new Update(MainTabActivity.this, false, true, 0).GetAppVersion();

		// Starts the birthday query; its callback asks for the important notice whenever no
		// birthday dialog is shown.
		requestBirthdayInfo();

		/**
		 * 红点管理类初始化
		 */
		RedPointDBManagerImpl.getInstance().init(this);
		RedPointDBManagerImpl.getInstance().addOnGetRedPointListener(this);

		updatePushState();
		ssoLogin();

		// Runs on the main thread five seconds after onCreate; any exception from the upload is
		// only logged.
		new  Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                try{
                	   Util.uploadNetworkInfo(MainTabActivity.this, "userNetEnviron", "0", "0", "0");
                }catch(Exception ex){
                	ex.printStackTrace();
                }
            }
        }, 5000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the result to the permission builder first, so its grant action can run before
		// the framework handler.
		permissionBuilder.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * Neither override calls super, so this activity neither writes to nor reads from the
	 * saved-state bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Runs when the permissions are granted, but has no body.
	 */
	private OnGrantAction grantAction = new OnGrantAction() {
		@Override
		public void call(int requestCode) {

		}
	};

	/**
	 * Skipped entirely when GetJavaData.is_no_op is true. Otherwise it loads the library named by
	 * the manifest meta-data key android.app.lib_name, then "Woxin". An Exception from either step
	 * is only logged.
	 */
	protected void onLoadNativeLibraries(){
		if(!GetJavaData.is_no_op){
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				String libName = ai.metaData.getString("android.app.lib_name");
				System.loadLibrary(libName);
				System.loadLibrary("Woxin");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 消息推送服务
	 */
	private void updatePushState(){
		// When getMsgOpenState returns false the device registers for push, and when it returns
		// true it unregisters; any exception is swallowed.
		try{
			if(!new SharePreferenceUtil(getApplicationContext()).getMsgOpenState()){
				XGPushConfig();
			}else{
				XGPushManager.unregisterPush(this);
			}
		}catch(Exception e){}
	}

	public void XGPushConfig(){
		try{
			// The push account is "woxin" followed by the stored phone number; both callbacks are
			// empty, so a failed registration goes unnoticed.
			XGPushManager.registerPush(getApplicationContext(), "woxin"+new SharePreferenceUtil(this).getTelephone(), new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
				}
			});
		}
		catch(Exception ex){

		}
	}

	/**
	 * 查询是否显示生日权益弹窗
	 */
	private void requestBirthdayInfo() {
		// Builds a protocol 1.38.1 request with the stored phone number and token. The encoded
		// bytes are passed through Util.getTString, and Util.addProtocolHeader adds the header
		// before the request is sent.
		try {
			GetBirthdayRightInfo.Builder builder = new GetBirthdayRightInfo.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			GetBirthdayRightInfo content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "1.38.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.38.1",new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						// A new timeStamp means a new campaign: the stamp is saved, the count is
						// reset to 0, and the dialog shows if isGet is "0". With the same stamp it
						// shows only while the count is below 2. The count rises only on the close
						// button, so it shows at counts 0 and 1 and then stops. A missing key
						// makes getString throw, which falls back to the notice query.
						if("0".equals(resultCode)) {
							boolean alreadyShow = false;
							try {
								JSONObject content = new JSONObject(strRet);
								String isGet = content.getString("isGet");
								String actionUrl = content.getString("actionUrlAndroid");
								String timeStamp = content.getString("timeStamp");
								String actionType = content.getString("actionType");
								String savedTimeStamp = preferenceUtil.getBirthdayTimeStamp();
								if(!savedTimeStamp.equals(timeStamp)) {
									preferenceUtil.saveBirthdayTimeStamp(timeStamp);
									preferenceUtil.saveBirthdayDialogCount(0);
									if(isGet.equals("0")) {
										showBirthdayDialog(actionUrl, actionType);
										alreadyShow = true;
									}
								} else {
									if(preferenceUtil.getBirthdayDialogCount() < 2 && isGet.equals("0")) {
										showBirthdayDialog(actionUrl, actionType);
										alreadyShow = true;
									}
								}
								if(!alreadyShow) {
									requestImportantNotice();
								}
							} catch (Exception e) {
								requestImportantNotice();
							}
						} else {
							requestImportantNotice();
						}
					} catch (Exception ex) {
						requestImportantNotice();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the protocol 1.27.1 important notice and, if it should be shown, picks the text or
	 * image dialog.
	 */
	private void requestImportantNotice() {
		try {
			KeyNotify.Builder builder = new KeyNotify.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			KeyNotify content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "1.27.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "1.27.1",new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if("0".equals(resultCode)) {
							try {
								JSONObject content = new JSONObject(strRet);
								// All keys are read before any field is set, so a reply missing
								// one leaves the notice as it was.
								String imgUrl = content.getString("imgUrl");
								String title = content.getString("title");
								String text = content.getString("content");
								String url = content.getString("url");
								String version = content.getString("version");
								noticeInfo.imgUrl = imgUrl;
								noticeInfo.title = title;
								noticeInfo.content = text;
								noticeInfo.url = url;
								noticeInfo.version = version;
								String localVersion = preferenceUtil.getImportantNoticeVersion();
								boolean isShow = preferenceUtil.isShowImportantNoticeDialog();
								// A server version that differs from the stored one turns the show
								// flag back on and stores the new version, so a notice the user
								// had muted returns. A null stored version skips this, and the
								// stored flag alone decides.
								if(localVersion != null && !localVersion.equals(noticeInfo.version)) {
									preferenceUtil.saveShowImportantNoticeDialogFlag(true);
									preferenceUtil.saveImportantNoticeVersion(noticeInfo.version);
									isShow = true;
								}
								// A blank or missing image URL gives the text dialog; otherwise
								// the image is loaded, and any load failure falls back to text.
								if(isShow) {
									if(noticeInfo.imgUrl == null || noticeInfo.imgUrl.trim().equals("")) {
										showTextNotice();
									} else {
										showImageNotice();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						} else {
							return;
						}
					} catch (Exception ex) {
						return;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the dialog also requests the important notice and adds one to the birthday count
	 * that requestBirthdayInfo compares with 2.
	 */
	private void showBirthdayDialog(final String url, final String actionType) {
		final BirthdayDialog dialog = new BirthdayDialog(MainTabActivity.this, R.style.dialogStyle);
		dialog.setDialogCloseButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				requestImportantNotice();
				int savedCount = preferenceUtil.getBirthdayDialogCount();
				savedCount++;
				preferenceUtil.saveBirthdayDialogCount(savedCount);
			}
		});
		// Only "h5" and "native" change the button background; any other action type keeps the
		// dialog's default.
		if(actionType != null && actionType.equals("h5")) {
			dialog.setOkBtnackground(R.drawable.btn_birth_right);
		} else if(actionType != null && actionType.equals("native")) {
			dialog.setOkBtnackground(R.drawable.btn_my_right);
		}

		// With a blank URL no OK listener is attached, so the OK button does nothing.
		if(url == null || url.trim().equals("")) {

		} else {
			dialog.setOnOkBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// "h5" opens the URL in WebViewActivity with the birthday title. "native" maps
					// the URL to an activity class name through Util.getActivity and launches it
					// in this package, or does nothing if the name is empty.
					if(actionType != null && actionType.equals("h5")) {
						Bundle bundle = new Bundle();
						bundle.putString("url",url);
						bundle.putString("title", StringUtils.getString(R.string.mine_right_birthday));
						MainTabActivity.this.startActivity(new Intent().setClass(MainTabActivity.this, WebViewActivity.class).putExtras(bundle));
					} else if(actionType != null && actionType.equals("native")) {
						String activityName = Util.getActivity(MainTabActivity.this, url);
						Intent i = new Intent();
						if(activityName == null || activityName.equals("")) {
						} else {
							i.setClassName("com.jx.cmcc.ict.ibelieve", activityName);
							MainTabActivity.this.startActivity(i);
						}
					}
				}
			});
		}
		dialog.show();
	}

	/**
	 * Shows nothing unless both the title and the content are non-blank after trimming.
	 */
	private void showTextNotice() {
		try {
			if(noticeInfo == null) {
				return;
			}
			if(noticeInfo.title == null || noticeInfo.title.trim().equals("") ) {
				return;
			}

			if(noticeInfo.content == null || noticeInfo.content.trim().equals("") ) {
				return;
			}

			final ImportantTextNoticeDialog dlg = new ImportantTextNoticeDialog(this, R.style.dialog_fullscreen);
			// The dialog is shown before it is filled, so the title and content are set on a
			// dialog that is already visible.
			dlg.show();
			dlg.setTitle(noticeInfo.title);
			dlg.setContent(noticeInfo.content);

			dlg.setCloseButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// A ticked box clears the show flag, so the notice stays hidden until
						// requestImportantNotice sees a new version.
						if(dlg.isChecked()) {
							preferenceUtil.saveShowImportantNoticeDialogFlag(false);
						}
						dlg.dismiss();
					} catch (Exception ex) {
					}
				}
			});

			// The detail link is wired only for a non-empty URL. The click checks noticeInfo again
			// because the notice can change between showing and clicking.
			if(noticeInfo.url != null && !noticeInfo.url.equals("")) {
				dlg.setOnDetailClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if(noticeInfo == null || noticeInfo.url == null) {
								return;
							}

							if(noticeInfo.url.trim().equals("")) {
								return;
							}

							Bundle bundle = new Bundle();
							bundle.putString("title", noticeInfo.title != null ? noticeInfo.title : "");
							bundle.putString("url",noticeInfo.url);
							MainTabActivity.this.startActivity(new Intent().setClass(MainTabActivity.this, WebViewActivity.class).putExtras(bundle));
						} catch (Exception e) {

						}
					}
				});
			}
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}

	private void showImageNotice() {
		try {
			// Image loader settings: disk cache of 100 MB and 300 files with MD5 file names, the
			// newest task first, and threads two steps below normal priority.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(100*1024*1024) // 100 Mb
			.diskCacheFileCount(300)
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();

			ImageLoader.getInstance().init(config);

			// An empty URI or a failed load uses the default placeholder drawable.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_default_no_photo)
			.showImageOnFail(R.drawable.icon_default_no_photo)
			.showImageOnFail(R.drawable.icon_default_no_photo)
			.build();

			ImageLoader.getInstance().loadImage(noticeInfo.imgUrl, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					try {
						// If the image fails to load, the text version of the same notice is
						// shown.
						showTextNotice();
					} catch (Exception e) {

					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					try {
						if(loadedImage == null) {
							showTextNotice();
						} else {
							// The dialog's width-to-height ratio is set in a static field before
							// the dialog is built. An image 600 wide and 800 high gives 0.75, and
							// a zero size falls back to 0.75.
							float width = loadedImage.getWidth();
							float height = loadedImage.getHeight();
							if(width > 0 && height > 0) {
								ImportantImageNoticeDialog.percent = width/height;
							} else {
								ImportantImageNoticeDialog.percent = 0.75f;
							}

							Bitmap bm = loadedImage;

							final ImportantImageNoticeDialog dlg = new ImportantImageNoticeDialog(MainTabActivity.this, R.style.dialog_fullscreen);
							dlg.show();
							dlg.setImageView(bm);

							dlg.setCloseButtonListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										if(dlg.isChecked()) {
											preferenceUtil.saveShowImportantNoticeDialogFlag(false);
										}
										dlg.dismiss();
									} catch (Exception ex) {
									}
								}
							});
							// Tapping the image opens the notice URL in WebViewActivity, with the
							// same blank checks as the text dialog's detail link.
							dlg.setOnImageClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										if(noticeInfo == null || noticeInfo.url == null) {
											return;
										}

										if(noticeInfo.url.trim().equals("")) {
											return;
										}

										Bundle bundle = new Bundle();
										bundle.putString("title", noticeInfo.title != null ? noticeInfo.title : "");
										bundle.putString("url",noticeInfo.url);
										MainTabActivity.this.startActivity(new Intent().setClass(MainTabActivity.this, WebViewActivity.class).putExtras(bundle));
									} catch (Exception e) {

									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} catch (Exception ex) {

		}
	}
	@Override
	public void onClick(View v) {

		// Only the red-packet and roaming shortcuts are handled, and each logs under "2" with its
		// own sub-code. Clicks on the code and search layouts reach default and do nothing.
		switch (v.getId()) {
		case R.id.hongbaoLayout:
			// 红包
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.title_hong_bao_share));
			bundle.putString("url",shareUrl);
			startActivity(new Intent().setClass(MainTabActivity.this, WebViewActivity.class).putExtras(bundle));
			Util.uploadLog(this, "ClickEvent", "2", "1", "");
			break;
		case R.id.remainingLayout:
			startActivity(new Intent().setClass(MainTabActivity.this, RoamingMainActivity.class));
			Util.uploadLog(this, "ClickEvent", "2", "11", "");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 99 the adapter shows currentTab again and the same styling is
		// reapplied, and setChecked syncs the radio. Tab 2 has no case, so only showTab runs for
		// it. Here tab 3 makes searchLayout visible, which the tab callback does not.
		switch (requestCode) {
		case 99:
			tabAdapter.showTab(currentTab);
			switch (currentTab) {
			case 0:
				titleView.setText(getResources().getString(
						R.string.tab_communicate));
				communicateRadio.setTextColor(getResources().getColor(
						R.color.tab_text_select));
				lifeRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				growthRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				preferentialRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
				remainingLayout.setVisibility(View.VISIBLE);
				hongbaoLayout.setVisibility(View.VISIBLE);
				codeLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				communicateRadio.setChecked(true);
				break;
			case 1:// 生活
				titleView.setText(getResources().getString(R.string.tab_life));
				communicateRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				lifeRadio.setTextColor(getResources().getColor(
						R.color.tab_text_select));
				growthRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				preferentialRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
				remainingLayout.setVisibility(View.GONE);
				hongbaoLayout.setVisibility(View.VISIBLE);
				codeLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				lifeRadio.setChecked(true);
				break;
			case 3:// 特惠
				titleView.setText(getResources().getString(
						R.string.tab_preferential));
				communicateRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				lifeRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				growthRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				preferentialRadio.setTextColor(getResources().getColor(
						R.color.tab_text_select));
				mineRadio.setTextColor(getResources().getColor(R.color.tab_text_normal));
				remainingLayout.setVisibility(View.GONE);
				hongbaoLayout.setVisibility(View.GONE);
				codeLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				preferentialRadio.setChecked(true);
				break;
			case 4:
				titleView.setText(getResources().getString(
						R.string.tab_mine));
				communicateRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				lifeRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				growthRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				preferentialRadio.setTextColor(getResources().getColor(
						R.color.tab_text_normal));
				mineRadio.setTextColor(getResources().getColor(R.color.tab_text_select));
				remainingLayout.setVisibility(View.GONE);
				hongbaoLayout.setVisibility(View.VISIBLE);
				codeLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				mineRadio.setChecked(true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}


	/*
	 * (non-Javadoc)
	 * @see com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl.OnGetRedPointCallback#onGetRedPonit()
	 */
	@Override
	public void onGetRedPonit() {
		// Shows all five badges; each key matches the one cleared when its tab is selected.
		RedPointDBManagerImpl.getInstance().showRedPonit("POINT_MINE", mineBadge, true);
		RedPointDBManagerImpl.getInstance().showRedPonit("POINT_COMMUNICATION", communicateBadge, true);
		RedPointDBManagerImpl.getInstance().showRedPonit("POINT_LIFE", lifeBadge, true);
		RedPointDBManagerImpl.getInstance().showRedPonit("POINT_GROWTH", growthBadge, true);
		RedPointDBManagerImpl.getInstance().showRedPonit("POINT_PREFERENTIAL", preferentialBadge, true);
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Reacts only to the first ACTION_DOWN of a back press, not to key repeats. For example,
		// with presses at 0 s and 1.5 s the app finishes, but if the second press comes at 2.5 s
		// the timer has already cleared exitPending, so the toast shows again. With returnType 0
		// the exit also calls isFirstStartApp first. With returnType 1, presses on tab 2 are
		// ignored here. Both branches still pass the event to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0 ) {
			if(GetJavaData.returnType() == 0){
				if (exitPending) {
					preferenceUtil.isFirstStartApp();
					finish();
				} else {
					exitPending = true;
					Toast.makeText(this, StringUtils.getString(R.string.toast_click_again_exit),
							Toast.LENGTH_SHORT).show();
					exitTimerTask = new TimerTask() {
						@Override
						public void run() {
							exitPending = false;
						}
					};
					exitTimer.schedule(exitTimerTask, 2000);
				}
			}else if(GetJavaData.returnType() == 1){
				if (currentTab != 2) {
					if (exitPending) {
						finish();
					} else {
						exitPending = true;
						Toast.makeText(this, StringUtils.getString(R.string.toast_click_again_exit),
								Toast.LENGTH_SHORT).show();
						exitTimerTask = new TimerTask() {
							@Override
							public void run() {
								exitPending = false;
							}
						};
						exitTimer.schedule(exitTimerTask, 2000);
					}
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Reports every key-up as handled, so nothing is passed on.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume as well as in onCreate and on every layout change.
		Hewoxin.JniCall();
		// Asks the red-point manager for fresh data; it answers through onGetRedPonit.
		RedPointDBManagerImpl.getInstance().getRedPointsList(this);
		mainLayout.addOnLayoutChangeListener(this);

		XGPushManager.onActivityStarted(this);
		try{
			UEProbAgent.onResume(this);
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			// Reports the app open only on the first resume of each calendar day, then stores the
			// current time as the new reference.
			if(isFirstOpenToday()) {
				uploadOpenApp();
				Calendar now = Calendar.getInstance();
				preferenceUtil.saveOpenAppTime(now.getTimeInMillis());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * No stored time (0) counts as a first open. Otherwise year, month and day of month are
	 * compared in the default time zone. For example, 23:59 one day and 00:01 the next differ in
	 * day, giving true, while two times on the same date give false.
	 */
	private boolean isFirstOpenToday() {
		boolean result = false;
		long savedMillis = preferenceUtil.getOpenAppTime();
		if(savedMillis == 0 ) {
			result = true;
		} else {
			Calendar savedTime = Calendar.getInstance();
			savedTime.setTimeInMillis(savedMillis);
			Calendar currentTime = Calendar.getInstance();
			int savedYear = savedTime.get(Calendar.YEAR);
			int currentYear = currentTime.get(Calendar.YEAR);
			if(savedYear != currentYear) {
				result = true;
			} else {
				int savedMonth = savedTime.get(Calendar.MONTH);
				int currentMonth = currentTime.get(Calendar.MONTH);
				if(savedMonth != currentMonth) {
					result = true;
				} else {
					int savedDay = savedTime.get(Calendar.DAY_OF_MONTH);
					int currentDay = currentTime.get(Calendar.DAY_OF_MONTH);
					if(savedDay != currentDay) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sends protocol 1.8.1 with the phone number, type "android", version code and version name;
	 * the reply is ignored.
	 */
	private void uploadOpenApp() {
		try {
			OpenApp.Builder builder = new OpenApp.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.type("android");
			builder.versionCode(""+ Util.getVersionCode(this));
			builder.version(Util.getVersion(this));
			OpenApp msg = builder.build();
			String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "1.8.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getApplicationContext(), msgString, "1.8.1",new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,String resultMsg) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化McloudSdk
	 */
	private void initMcloudSdk(){

		// The SDK listener returns 0 for every event and does nothing else.
		McloudSdk.getInstance().init(this, new McloudSdkListener() {
			@Override
			public int onMcloudSdkEvent(McloudEvent event, McloudSdkType sdkType, McloudParam mcsParam) {
				return 0;
			}

		});
	}

	/**
	 * 单点登录
	 */
	public void ssoLogin() {
		// The SDK is set up just before the auth API is taken from it.
		initMcloudSdk();

		final  McloudAuthApi authApi = McloudSdk.getInstance().mCloudAuthApi();
		McloudAuthListener listener = new McloudAuthListener() {

			@Override
			public int onMcloudAuthEvent(Object operator,
					McloudOperation operation, McloudEvent event,
					McloudParam param, McloudAuthNode node) {
				// On success the token and its expiry are copied from McloudConfig into Global,
				// along with the stored phone number, and the user is marked as logged in. The
				// failure branches do nothing.
				if (event == McloudEvent.success) {
					try {
						McloudConfig.get("user_account");
						String user_token = McloudConfig.get("user_token");
						String token_timeout = McloudConfig.get("user_token_expire");
						global.setIslogin(true);
						global.setMcloud_user_token(user_token);
						global.setMcloud_token_timeout(token_timeout);
						global.setUser_phone_number(new SharePreferenceUtil(MainTabActivity.this).getTelephone());
					}catch (Exception e){

					}
				}
				else{
					try{
						String errorCode = param.paramString[0];
						if(errorCode.equals(100000)||errorCode.equals(100001)||errorCode.equals(100002)||errorCode.equals(100003)||errorCode.equals(McsError.NotLogin)){

						}
						else  if(errorCode.equals(McsError.NotPermite)){

						}
					}catch (Exception e){

					}
				}
				return 0;
			}
		};

		// Login uses the stored phone number and token plus the SSO key, client type, cpid,
		// version and channel held by Global; the two remaining arguments are null.
		String telephone = preferenceUtil.getTelephone();
		String token = preferenceUtil.getToken();
		String ssoKey = global.getSsoKey();
		String clientType = global.getClientType();
		String cpid = global.getCpid();
		String version = global.getVersion();
		String channel = global.getChannel();
		McloudOperation oper = authApi.mcloudSsoLogin(this,listener,telephone,token,ssoKey,null,clientType,cpid,version,channel,null);
		oper.exec();
	}

	private void doNothing() {}

	@Override
	public void onPause() {
		super.onPause();
		try{
			// Pairs with the push and probe calls made in onResume; an exception is only logged.
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}



	@Override
	protected void onDestroy() {
		// Cancelling the timer drops any pending exitPending reset, and removing the listener
		// stops red-point callbacks after destruction.
		exitTimer.cancel();
		RedPointDBManagerImpl.getInstance().removeOnGetRedPointListener(this);
		super.onDestroy();
	}


	/**
	 * 监听布局的改变
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Each layout change of mainLayout, which was registered in onResume, runs Hewoxin.JniCall
		// again.
		Hewoxin.JniCall();
	}

	public void startAPP(String appPackageName){
		try {
			// If the package has no launch intent, or the launch fails with an exception, the
			// not-installed toast is shown instead.
			Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, StringUtils.getString(R.string.toast_not_install), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Holds the latest important notice; the reply handler checks every key before it changes any
	 * field.
	 */
	class NoticeInfo {
		String imgUrl = "";
		String title = "";
		String content = "";
		String url = "";
		String version = "";
	}

    @Override
    protected void onStart() {
    	// A new receiver for Wi-Fi signal-strength changes is registered on each onStart, and
    	// onStop unregisters that same instance.
    	wifiReceiver=new WifiChangeBroadcastReceiver();
		//创建IntentFilter  
		IntentFilter filter =new IntentFilter();  
	        //添加Wi-Fi信号强度变化事件  
   		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);  
	        //注册BroadcastReceiver  
		registerReceiver(wifiReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(wifiReceiver);
    }
}
