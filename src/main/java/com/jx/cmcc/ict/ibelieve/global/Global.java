/*
 * Application subclass that acts as the process-wide store of app settings and session state.
 * Static fields hold the fixed client configuration, device facts read from Build, and the
 * signed-in user's cloud-drive and contact-cloud sign-in, so any code can reach them without a
 * Context. Instance fields hold state shared between screens and are reached through getInstance,
 * which returns null until onCreate has run. Many getters are aliases that return the same field,
 * so changing that field changes every alias at once.
 */
package com.jx.cmcc.ict.ibelieve.global;

import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.nornetro.androidapp.CyberApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.jx.cmcc.ict.ibelieve.util.crash.CrashHandler;

import org.apkplug.app.FrameworkInstance;

import unnamed.ContextAttacher;
import unnamed.AppComponent;

public class Global extends CyberApplication {
	
	/**
	 * Set in onCreate and not reset anywhere in this class. getInstance and getInstance2 both
	 * return it, so a call made earlier, for example during attachBaseContext, gets null.
	 */
	private static Global instance;
	
	/**
	 * Returned by both getPlatform and getSystem.
	 */
	private static String platform = "android";

	/**
	 * Created empty when the class loads. getDisplayMetrics and getDisplayMetrics2 hand out this
	 * one object, so a change made through either getter is seen through both.
	 */
	private static DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * Fixed client configuration. Several values feed more than one getter: appKey is also
	 * returned by getSsoAppKey; versionName by getVersion, getVersionName2 and
	 * getMcloudClientVersion; and appSecret by both getAppSecret and getSsoAppSecret.
	 */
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
	
	/**
	 * channel and clientType also serve the sign-in getters getSsoChannel and getSsoClientType.
	 */
	private static String channel = "YOUR_CHANNEL";
	private static String clientType = "YOUR_CLIENT_TYPE";
	private static String ssoKey = "YOUR_SSO_KEY";
	private static String cpid = "YOUR_CPID";
	private static String contactChannel = "YOUR_CONTACT_CHANNEL";
	private static String contactAppId = "YOUR_CONTACT_APP_ID";
	private static String clientId = "YOUR_CLIENT_ID";
	private static String ssoVersion = "1.0";
	private static String mcloudAppKey = "YOUR_MCLOUD_APP_KEY";
	private static String mcloudAppSecret = "YOUR_MCLOUD_APP_SECRET";
	private static String mcloudAppId = "YOUR_MCLOUD_APP_ID";
	private static String mcloudSourceId = "YOUR_MCLOUD_SOURCE_ID";
	private static String mcloudChannelId = "YOUR_MCLOUD_CHANNEL_ID";
	private static String mcloudClientType = "YOUR_MCLOUD_CLIENT_TYPE";

	/**
	 * Same result as getInstance2.
	 */
	public static Global getInstance() {
		return instance;
	}
	public static String getChannel() {
		return channel;
	}
	public static String getVersion() {
		return versionName;
	}
	public static String getClientType() {
		return clientType;
	}
	public static String getSsoKey() {
		return ssoKey;
	}
	public static String getCpid() {
		return cpid;
	}
	public static String getCONTACT_CHINNEL() {
		return contactChannel;
	}
	public static String getCONTACT_APP_ID() {
		return contactAppId;
	}
	public static String getClientId() {
		return clientId;
	}
	public static String getSsoVersion() {
		return ssoVersion;
	}
	public static String getSsoClientType() {
		return clientType;
	}
	public static String getSsoChannel() {
		return channel;
	}
	public static String getSsoAppKey() {
		return appKey;
	}
	public static String getSsoAppSecret() {
		return appSecret;
	}
	public static String getMcloudAppKey() {
		return mcloudAppKey;
	}
	public static String getMcloudAppSecret() {
		return mcloudAppSecret;
	}
	public static String getMcloudAppId() {
		return mcloudAppId;
	}
	public static String getMcloudSourceId() {
		return mcloudSourceId;
	}
	public static String getMcloudChannelId() {
		return mcloudChannelId;
	}
	public static String getMcloudClientType() {
		return mcloudClientType;
	}
	public static String getMcloudClientVersion() {
		return versionName;
	}
	/** The cloud-drive account: the phone number of the signed-in user. */
	public static String getMcloudAccount() {
		return user_phone_number;
	}
	public static String getSystem() {
		return platform;
	}
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	public static String getMobileVendor() {
		return Build.MANUFACTURER;
	}
	public static String getMobileModel() {
		return Build.MODEL;
	}
	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}
	public String getLocale() {
		// Default locale in language_COUNTRY form, for example en_US. Unlike the static getters
		// around it, this one needs the instance.
		return Locale.getDefault().toString();
	}

	// Cloud-drive (mcloud) and contact-cloud sign-in of the current user, kept for the process.
	private static boolean islogin = false;
	/**
	 * These fields are static, so one signed-in user is shared by the whole process.
	 * clearUserInstance resets every field in this group to null or false.
	 */
	private static String user_phone_number;
	private static String mcloud_user_token;
	private static String mcloud_token_timeout;
	private static boolean loginContact = false;
	private static String contact_user_id;
	private static String contact_pass_id;
	private static String contact_st;
	private static String contact_expires;

	public static boolean isIslogin() {
		return islogin;
	}
	public static void setIslogin(boolean islogin) {
		Global.islogin = islogin;
	}
	public static String getUser_phone_number() {
		return user_phone_number;
	}
	public static void setUser_phone_number(String user_phone_number) {
		Global.user_phone_number = user_phone_number;
	}
	/** True when the cloud sign-in belongs to another number than the given one. */
	public static boolean isDiffUser(String phoneNumber) {
		// A null stored number always counts as a different user, even when phoneNumber is also
		// null. A stored number compared with a null argument also gives true, because
		// equals(null) is false.
		return user_phone_number == null || !user_phone_number.equals(phoneNumber);
	}
	public static boolean isAccountChanged(String phoneNumber) {
		// An alias with exactly the same result as isDiffUser.
		return isDiffUser(phoneNumber);
	}
	public static boolean isMcloudLoggedIn() {
		// Needs both the islogin flag and a non-empty token. setIslogin(true) alone, or a token
		// without the flag, still gives false.
		return islogin && hasSsoToken();
	}
	public static String getMcloud_user_token() {
		return mcloud_user_token;
	}
	public static void setMcloud_user_token(String mcloud_user_token) {
		Global.mcloud_user_token = mcloud_user_token;
	}
	public static String getMcloud_token_timeout() {
		return mcloud_token_timeout;
	}
	public static void setMcloud_token_timeout(String mcloud_token_timeout) {
		Global.mcloud_token_timeout = mcloud_token_timeout;
	}
	public static String getCredential() {
		return mcloud_user_token;
	}
	public static boolean hasSsoToken() {
		// Null and the empty string both count as no token. getCredential returns the same field
		// without this check.
		return mcloud_user_token != null && mcloud_user_token.length() > 0;
	}
	public static boolean isLoginContact() {
		return loginContact;
	}
	public static void setLoginContact(boolean loginContact) {
		Global.loginContact = loginContact;
	}
	public static String getContact_user_id() {
		return contact_user_id;
	}
	public static void setContact_user_id(String contact_user_id) {
		Global.contact_user_id = contact_user_id;
	}
	public static String getContact_pass_id() {
		return contact_pass_id;
	}
	public static void setContact_pass_id(String contact_pass_id) {
		Global.contact_pass_id = contact_pass_id;
	}
	public static String getContact_st() {
		return contact_st;
	}
	public static void setContact_st(String contact_st) {
		Global.contact_st = contact_st;
	}
	public static String getContact_expires() {
		return contact_expires;
	}
	public static void setContact_expires(String contact_expires) {
		Global.contact_expires = contact_expires;
	}
	public static String getSession() {
		return contact_st;
	}
	/** Forgets the signed-in user's cloud-drive and contact-cloud sign-in (on sign-out). */
	public static void clearUserInstance() {
		// Only the static sign-in group is reset. Instance fields such as sessionId, loginName and
		// accountId, and the fixed configuration, keep their values.
		islogin = false;
		user_phone_number = null;
		mcloud_user_token = null;
		mcloud_token_timeout = null;
		loginContact = false;
		contact_user_id = null;
		contact_pass_id = null;
		contact_st = null;
		contact_expires = null;
	}
	public static boolean hasContactToken() {
		// getSession returns contact_st as it is; this check also requires the loginContact flag
		// and a non-empty token.
		return loginContact && contact_st != null && contact_st.length() > 0;
	}

	// State of the running app shared between screens.
	public int intoBroadBandNum = 0;
	private String city;
	private String defaultCity;
	/**
	 * Defaults to true, while the other start-up flags here default to false.
	 */
	private boolean preferentialFirstStart = true;
	private boolean fromStartPage = false;
	private boolean accountFirstStart = false;
	private boolean noticeUpgradeReward = false;
	private String rewardName;
	private String rewardNum;
	private String actionType;
	private String actionURL;

	/** The open screens, so that they can all be closed at once. Same list as getActivities. */
	public List<Activity> getListActivity() {
		// The field itself is returned, not a copy, so adding or removing through any of the three
		// list getters shows in the other two.
		return activities;
	}
	public List<Activity> getActivityList() {
		return activities;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCityCode() {
		// Null until setCityCode is called.
		return cityCode;
	}
	public String getDefaultCity() {
		return defaultCity;
	}
	public void setDefaultCity(String defaultCity) {
		this.defaultCity = defaultCity;
	}
	public boolean isPreferentialFirstStart() {
		return preferentialFirstStart;
	}
	public void setPreferentialFirstStart(boolean preferentialFirstStart) {
		this.preferentialFirstStart = preferentialFirstStart;
	}
	public boolean isFromStartPage() {
		return fromStartPage;
	}
	public void setFromStartPage(boolean fromStartPage) {
		this.fromStartPage = fromStartPage;
	}
	public boolean isAccountFirstStart() {
		return accountFirstStart;
	}
	public void setAccountFirstStart(boolean accountFirstStart) {
		this.accountFirstStart = accountFirstStart;
	}
	public boolean isNoticeUpgradeReward() {
		return noticeUpgradeReward;
	}
	public void setNoticeUpgradeReward(boolean noticeUpgradeReward) {
		this.noticeUpgradeReward = noticeUpgradeReward;
	}
	public String getRewardName() {
		return rewardName;
	}
	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}
	public String getRewardNum() {
		return rewardNum;
	}
	public void setRewardNum(String rewardNum) {
		this.rewardNum = rewardNum;
	}
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getActionURL() {
		return actionURL;
	}
	public void setActionURL(String actionURL) {
		this.actionURL = actionURL;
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
	
	/**
	 * Like intoBroadBandNum, a public counter that starts at zero and has no accessor methods.
	 */
	public int launchCount = 0;
	
	private boolean authorized = false;

	private boolean active = false;
	
	private boolean initialized;
	
	private boolean ready;
	
	private AppComponent appComponent;
    
    
    /**
     * Created together with the Application object, so the list getters never return null.
     */
    private List<Activity> activities = new ArrayList<>();  
    
    public List<Activity> getActivities() {  
        return activities;  
    }  

	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId2() {
		return deviceId;
	}

	//判断传入的token与本地保存的值是否相等，来判断token是否改变
	public boolean isTokenChanged(String token) {
		// The stored value used for comparison is deviceId, as set by setDeviceId. For example,
		// with stored "a" and token "a" the result is false; with token "b" it is true. A null
		// token, or no deviceId set yet, also gives true.
		String originToken = getDeviceId2();
		if (token == null || originToken == null) {
			tokenChanged = true;
		} else if (originToken.equals(token)) {
			tokenChanged = false;
		} else {
			tokenChanged = true;
		}
		// The result is also kept in tokenChanged, which each call overwrites.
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
	
	
    /**
     * Null until onCreate builds it.
     */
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
		
		// Assigned right after super.onCreate and before the component, crash handler and VideoSDK
		// are set up, so any getInstance call made during those steps already returns this object.
		instance = this;
		
		appComponent = new AppComponent(this);
        // 初始化组件
        CrashHandler.getInstance().init(this);
		// The TV module's set-up, which its own Application did when it was a plug-in.
		VideoSDK.init(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		// attachBaseContext runs before onCreate, so getInstance still returns null here.
		// ContextAttacher receives this object only after super has set the base context.
		super.attachBaseContext(base);
		ContextAttacher.attach(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
