package com.jx.cmcc.ict.ibelieve.global;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.nornetro.acc.protocol.UserInfo;
import com.nornetro.androidapp.CyberApplication;

import java.util.ArrayList;
import java.util.List;

import org.apkplug.app.FrameworkInstance;

import unnamed.ContextAttacher;
import unnamed.CrashHandler2;
import unnamed.AppComponent;

/**
 * Application object. getInstance2 returns null until onCreate has run in this process.
 */
public class Global extends CyberApplication {
	
	private static Global instance;
	
	private static String platform = "android";

	/**
	 * One shared instance. getDisplayMetrics2 hands out this same object, so a change made by one
	 * caller is seen by all callers.
	 */
	private static DisplayMetrics displayMetrics = new DisplayMetrics();
	
	private static String appKey = "YOUR_APP_KEY";
	private static String channelId = "476";
	private static String moduleId = "97";
	private static String versionName = "1.0";
	private static String buildNumber = "10202400";
	private static String appSecret = "YOUR_APP_SECRET";
	private static String sdkTag = "YOUR_SDK_TAG";
	
	public static Global getInstance2() {
		return instance;
	}
	public static String getPlatform() {
		return platform;
	}
	public static String getSdkVersion() {
		// Build.VERSION.SDK is the API level as a string, for example "19".
		return Build.VERSION.SDK;
	}
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
	public static String getModel2() {
		return Build.MODEL;
	}
	public static String getAppKey() {
		return appKey;
	}
	public static String getChannelId() {
		return channelId;
	}
	public static String getModuleId() {
		return moduleId;
	}
	public static String getVersionName2() {
		return versionName;
	}
	public static String getBuildNumber() {
		return buildNumber;
	}
	public static DisplayMetrics getDisplayMetrics2() {
		return displayMetrics;
	}
	
	private String nickname;
	
	private String loginName;
	
	private String sessionId;
	
	private String deviceId;
	
	private String tenantId;
	
	private String accountId;
	
	private String cityCode;
	
	private String region;
	
	private boolean tokenChanged;
	
	private String serverUrl;
	
	private boolean debuggable = false;
	
	public int launchCount = 0;
	
	private boolean authorized = false;

	private boolean active = false;
	
	private boolean initialized;
	
	private boolean ready;
	
	private AppComponent appComponent;
    
    /**
     * Static, so one value is shared across the process. clearUserInfo sets it back to null.
     */
    static private UserInfo userInfo;  
    
    private List<Activity> activities = new ArrayList<>();  
    
    /**
     * Returns the stored list itself, not a copy. Adding or removing entries changes it for every
     * caller.
     */
    public List<Activity> getActivities() {  
        return activities;  
    }  

	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	//判断传入的token与本地保存的值是否相等，来判断token是否改变
	public boolean isTokenChanged(String token) {
		// The token is compared with deviceId, and a null on either side counts as changed. For
		// example, "a" against "a" gives false, and null against null gives true. The result is
		// also kept in tokenChanged.
		String originToken = getDeviceId();
		if (token == null || originToken == null) {
			tokenChanged = true;
		} else if (originToken.equals(token)) {
			tokenChanged = false;
		} else {
			tokenChanged = true;
		}
		return tokenChanged;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	public static String getAppSecret() {
		return appSecret;
	}

	public static String getSdkTag() {
		return sdkTag;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void setDebuggable(boolean debuggable) {
		this.debuggable = debuggable;
	}

	public boolean isReady() {
		return ready;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	static public void clearUserInfo() {
		userInfo = null;
	}
	
    public AppComponent getAppComponent() {
        return appComponent;
    }
    
	private boolean running = false;
	
	public boolean isRunning() {
		return running;
	}
	public void setRunning(boolean running) {
		this.running = running;
	}
	private FrameworkInstance frameworkInstance = null;
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set before the component and crash handler are created, so getInstance2 is non-null from
		// here on.
		instance = this;
		
		appComponent = new AppComponent(this);
        // 初始化组件
        CrashHandler2.getInstance().init(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext so the base context is already attached, and before
		// onCreate.
		ContextAttacher.attach(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
