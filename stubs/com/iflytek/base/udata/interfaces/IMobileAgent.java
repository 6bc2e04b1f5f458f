/* Stand-in for a missing part of the speech SDK: the usage-statistics agent. */
package com.iflytek.base.udata.interfaces;

public interface IMobileAgent {
	String listenOperation(String millionIdOrCode, long timeStamp);

	void setBlcUid(String blcUid);

	void setPackageName(String packageName);

	void setVersionInfo(String versionName, int versionCode);
}
