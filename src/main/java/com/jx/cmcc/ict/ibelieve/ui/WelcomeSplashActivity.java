/*
 * Splash screen that starts a SplashTask thread on creation and sends the user to MainTabActivity
 * when its fade ends. playSplashFade, reached through startSplashAnimation, shows the image and
 * attaches the fade with this activity as listener. When the fade starts, device info is uploaded.
 * If a phone number is stored, account info is also uploaded and one location fix is requested,
 * and that fix is uploaded when it arrives. Location updates are torn down either in
 * onLocationChanged or in onDestroy, whichever runs first.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cmcc.ueprob.agent.UEProbAgent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.SplashTask;
import unnamed.SplashHandler;
import unnamed.MonthUtil;
import unnamed.Crypto;
import unnamed.UrlSigner;
import unnamed.AccountInfoRequest;
import unnamed.AccountInfoRequestBuilder;
import unnamed.LocationRequest;
import unnamed.LocationRequestBuilder;
import unnamed.DeviceInfoRequest;
import unnamed.DeviceInfoRequestBuilder;
import unnamed.DeviceReportRequest;
import unnamed.DeviceReportRequestBuilder;

/**
 * 启动闪屏和线程处理界面
 */
public class WelcomeSplashActivity extends Activity implements
		Animation.AnimationListener, AMapLocationListener {
	/**
	 * 启动闪屏背景
	 */
	private ImageView splashImage = null;
	/**
	 * 启动闪屏背景淡出动画
	 */
	private Animation fadeAnimation = null;

	/**
	 * 使用线程处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SplashHandler(this);
	/**
	 * 定位管理器
	 */
	private LocationManagerProxy locationManager;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 经度
	 */
	private double longitude;
	Map<String, LatLng> locations = new HashMap<String, LatLng>();

	/**
	 * Gives code outside the activity the handler that was built over this instance.
	 */
	public static Handler getHandler(WelcomeSplashActivity instance) {
		return instance.handler;
	}

	/**
	 * The account record carries the phone number and Global's client id, app key, channel and
	 * version. Its bytes are decoded with the platform charset and signed twice, the second time
	 * with "1.13.1". A LocationClient task is then started with no callback, and any exception is
	 * only printed.
	 */
	private void uploadAccountInfo(String cellPhone) {
		try {

			AccountInfoRequestBuilder builder = AccountInfoRequest.newBuilder();

			builder.setPhone(cellPhone);
			builder.setClientId(Global.getClientId());
			builder.setAppKey(Global.getAppKey());
			builder.setChannel(Global.getChannel());
			builder.setVersion(Global.getVersion());

			AccountInfoRequest request = builder.build();

			// 构建请求的Url
			String payload = new String(request.toByteArray());
			payload = UrlSigner.sign(this, payload);
			String url = UrlSigner.sign(this, "1.13.1", payload);

			// 初始化网络请求任务和请求参数
			LocationClient task = new LocationClient(this, url);

			// 开启网络请求任务
			task.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Signed like uploadAccountInfo but with "1.14.1"; the latitude and longitude arrive already
	 * converted to strings.
	 */
	private void uploadLocation(String latitude, String longitude,
			String cellPhone) {
		try {

			LocationRequestBuilder builder = LocationRequest.newBuilder();

			builder.setPhone(cellPhone);
			builder.setLatitude(latitude);
			builder.setLongitude(longitude);
			builder.setAddress("");

			LocationRequest request = builder.build();

			// 构建请求的Url
			String payload = new String(request.toByteArray());
			payload = UrlSigner.sign(this, payload);
			String url = UrlSigner.sign(this, "1.14.1", payload);

			// 初始化网络请求任务和请求参数
			LocationClient task = new LocationClient(this, url);

			// 开启网络请求任务
			task.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The inner record is encrypted with a key string from the resources and wrapped in a
	 * DeviceReportRequest with the current month, "1.8.1" and a device id. The outer bytes,
	 * decoded as UTF-8, are the URL as they stand.
	 */
	private void uploadDeviceInfo() {
		try {
			DeviceInfoRequestBuilder builder = DeviceInfoRequest.newBuilder();

			/**
			 * 手机号
			 */
			builder.setPhone(new AppInfoProvider(getApplicationContext())
					.getCellPhone());

			/**
			 * OS
			 */
			builder.setOs("android");

			DeviceInfoRequest request = builder.build();

			String payload = new String(request.toByteArray());

			String key = getResources().getString(2131493083);
			payload = Crypto.encrypt(payload, key);

			DeviceReportRequestBuilder builder2 = DeviceReportRequest
					.newBuilder();
			builder2.setPayload(payload);
			builder2.setMonth(MonthUtil.getCurrentMonth());
			builder2.setVersion("1.8.1");
			builder2.setDeviceId(UrlSigner.getDeviceId(getApplicationContext()));

			DeviceReportRequest request2 = builder2.build();

			// 构建请求的Url
			String url = new String(request2.toByteArray(), "utf-8");

			// 初始化网络请求任务和请求参数
			LocationClient task = new LocationClient(this, url);

			// 开启网络请求任务
			task.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets code holding the instance start the fade; without this call the animation never starts
	 * and onAnimationEnd never leaves the screen.
	 */
	public static void startSplashAnimation(WelcomeSplashActivity instance) {
		instance.playSplashFade();
	}

	private void playSplashFade() {

		// The image is made visible first so that the fade has something to show.
		splashImage.setVisibility(View.VISIBLE);
		// 加载动画
		fadeAnimation = (Animation) AnimationUtils.loadAnimation(this,
				2130968600);
		// 动画结束后保留状态
		fadeAnimation.setFillEnabled(true);
		fadeAnimation.setFillAfter(true);
		// 给组件设置动画
		splashImage.setAnimation(fadeAnimation);
		// 为动画设置监听
		fadeAnimation.setAnimationListener(this);
	}

	private void startLocationUpdates() {
		locationManager = LocationManagerProxy.getInstance(this);
		// Every 15000 ms or 10 m from the "lbs" provider; removed after the first callback, so
		// this gives one fix.
		locationManager.requestLocationUpdates("lbs",
				15000, 10, this);
	}

	void initProbeAgent() {
		JSONObject agentConfig = new JSONObject();
		String url = "http://probe.example:8080/TRACEProbeService/accept";
		try {
			agentConfig.put("service_api", url);
			// A null value removes the key from a JSONObject, so proxy_addr is never sent; any
			// exception is only printed.
			agentConfig.put("proxy_addr", null);
			agentConfig.put("upload_policy", 29);
			agentConfig.put("batch_policy", 11);
			UEProbAgent.InitialConfig(agentConfig);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示启动闪屏
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903129);
		splashImage = (ImageView) findViewById(R.id.image_start_splash);

		// The probe agent is configured before the thread starts, and the cast assumes the
		// application object is Global.
		initProbeAgent();
		// 设置从启动页面跳转
		((Global) this.getApplication()).setFromStartPage(true);
		// 启动启动页面工作线程
		new Thread(new SplashTask(this)).start();
	}

	/**
	 * 从启动页面跳转完成事件
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// This is the only place the screen leaves: after the fade it opens MainTabActivity and
		// finishes.
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * 从启动页面跳转开始事件
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		// Device info is uploaded every time. The account upload and location request happen only
		// when getCellPhone is neither null nor "", and that value is read again for each use.
		AppInfoProvider appInfo = new AppInfoProvider(getApplicationContext());
		// 发送手机信息到服务器
		uploadDeviceInfo();
		if (appInfo.getCellPhone() != null
				&& !"".equals(appInfo.getCellPhone())) {
			// 上传用户信息
			uploadAccountInfo(appInfo.getCellPhone());
			// 定位服务
			startLocationUpdates();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super.onKeyDown, so no key, back included,
		// does anything here.
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix uploads nothing, but updates are still removed, so at most one position is
		// sent per request.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// 上传位置
			uploadLocation(latitude + "", longitude + "",
					new AppInfoProvider(this).getCellPhone());
		}
		// 关闭定位
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onPause() {
		// Pause and resume are mirrored to the push manager and the probe agent; probe exceptions
		// are only printed.
		super.onPause();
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

	@Override
	protected void onDestroy() {
		// 关闭定位
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}
}
