/*
 * Stand-in for the video billing SDK: what the server knows of this app install (sdkInfo: channelId, ...).
 */
package cn.valrerex.sdk.bean;

import java.util.Map;

public class ClientInfo {

	private Map<String, Object> sdkInfo;
	private Map<String, Object> appInfo;

	public Map<String, Object> getSdkInfo() {
		return sdkInfo;
	}

	public void setSdkInfo(Map<String, Object> sdkInfo) {
		this.sdkInfo = sdkInfo;
	}

	public Map<String, Object> getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(Map<String, Object> appInfo) {
		this.appInfo = appInfo;
	}
}
