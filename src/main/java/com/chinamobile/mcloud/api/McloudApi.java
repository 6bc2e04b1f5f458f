package com.chinamobile.mcloud.api;

import android.content.Context;

import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.setting.McloudConfApi;
import com.chinamobile.mcloud.api.share.McloudShareApi;
import com.chinamobile.mcloud.api.trans.McloudTransApi;

/**
 * The cloud facade: set-up, settings, and one API per kind of work.
 */
public interface McloudApi {
	boolean check(String taget, String expression);

	String get(String key);

	void init(Context context, McloudSdkListener l);

	void set(String key, String value);

	McloudAuthApi mCloudAuthApi();

	McloudConfApi mCloudConfApi();

	McloudFileApi mCloudFileApi();

	McloudMsgApi mCloudMsgApi();

	McloudShareApi mCloudShareApi();

	McloudTransApi mCloudTransApi();
}
