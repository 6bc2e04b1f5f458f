/*
 * Holds the calling app's package, name, appid and version details as public fields; toString
 * joins them into one space-separated log line and prints null for any unset field.
 */
package com.iflytek.lingxisdk;

/**
 * SDK调用者应用信息
 */
public class CallerInfo {

	/**
	 * 调用者应用包名
	 */
	public String packageName;

	/**
	 * 调用者应用名称
	 */
	public String appName;

	/**
	 * 调用者应用应用appid
	 */
	public String appId;

	/**
	 * 调用者应用版本代码
	 */
	public String versionCode;

	/**
	 * 调用者应用版本名称
	 */
	public String versionName;

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("pkg=").append(packageName);
		str.append(" name=").append(appName);
		str.append(" appid=").append(appId);
		str.append(" ver=").append(versionCode);
		str.append(" vername=").append(versionName);
		return str.toString();
	}
}
