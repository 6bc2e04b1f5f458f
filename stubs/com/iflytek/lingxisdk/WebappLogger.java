/*
 * Stand-in for a missing part of the speech SDK: the operation logger's interface, as
 * WebappLogHelper (its one implementation, in the tree) implements it.
 */
package com.iflytek.lingxisdk;

public interface WebappLogger {
	void setAppId(String appId);

	void recordSuccess(String oplog, long time, String auditkey);

	void setVersion(String versionName, String versionCode);

	void triggerUpload();

	void setPackageName(String packageName);

	void setBlcUid(String blcUid);

	void setChannel(String channelId);
}
