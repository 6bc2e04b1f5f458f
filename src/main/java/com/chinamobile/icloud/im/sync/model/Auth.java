package com.chinamobile.icloud.im.sync.model;

/**
 * Who syncs and how: the session and device the contact server knows, the sync token of the last
 * sync, and the outcome of the last request (result_code 1: the session was accepted).
 */
public class Auth {
	private String userId;
	private String username;
	private String session;
	private String session_key;
	private String token;
	private String apkVersion;
	private String channelId;
	private String deviceId;
	private String imei;
	private String syncFrequency;
	private String syncSn;
	private String ccid;
	private String contactUserId;
	private String user_id_139;
	private String mContact_session;
	private String error_message;
	private String upgrade_title;
	private String upgrade_content;
	private String upgrade_url;
	private int result_code;
	private int error_code;
	private int upgrade_status;
	private int passwordState;
	private boolean thirdPart;
	private boolean enableSync;
	private boolean autoSync;
	private boolean localIntent;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSyncFrequency() {
		return syncFrequency;
	}

	public void setSyncFrequency(String syncFrequency) {
		this.syncFrequency = syncFrequency;
	}

	public String getSyncSn() {
		return syncSn;
	}

	public void setSyncSn(String syncSn) {
		this.syncSn = syncSn;
	}

	public String getCcid() {
		return ccid;
	}

	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getContactUserId() {
		return contactUserId;
	}

	public void setContactUserId(String contactUserId) {
		this.contactUserId = contactUserId;
	}

	public String getUser_id_139() {
		return user_id_139;
	}

	public void setUser_id_139(String user_id_139) {
		this.user_id_139 = user_id_139;
	}

	public String getmContact_session() {
		return mContact_session;
	}

	public void setmContact_session(String mContact_session) {
		this.mContact_session = mContact_session;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}

	public String getUpgrade_title() {
		return upgrade_title;
	}

	public void setUpgrade_title(String upgrade_title) {
		this.upgrade_title = upgrade_title;
	}

	public String getUpgrade_content() {
		return upgrade_content;
	}

	public void setUpgrade_content(String upgrade_content) {
		this.upgrade_content = upgrade_content;
	}

	public String getUpgrade_url() {
		return upgrade_url;
	}

	public void setUpgrade_url(String upgrade_url) {
		this.upgrade_url = upgrade_url;
	}

	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getUpgrade_status() {
		return upgrade_status;
	}

	public void setUpgrade_status(int upgrade_status) {
		this.upgrade_status = upgrade_status;
	}

	public int getPasswordState() {
		return passwordState;
	}

	public void setPasswordState(int passwordState) {
		this.passwordState = passwordState;
	}

	public boolean getThirdPart() {
		return thirdPart;
	}

	public void setThirdPart(boolean thirdPart) {
		this.thirdPart = thirdPart;
	}

	public boolean getEnableSync() {
		return enableSync;
	}

	public void setEnableSync(boolean enableSync) {
		this.enableSync = enableSync;
	}

	public boolean isAutoSync() {
		return autoSync;
	}

	public void setAutoSync(boolean autoSync) {
		this.autoSync = autoSync;
	}

	public boolean isLocalIntent() {
		return localIntent;
	}

	public void setLocalIntent(boolean localIntent) {
		this.localIntent = localIntent;
	}
}
