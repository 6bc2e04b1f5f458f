package com.chinamobile.mcloud.api.setting;

import com.huawei.mcs.api.McsApi;

/**
 * McloudConfApi over the core SDK given at creation.
 */
public class McloudConfSdk implements McloudConfApi {
	private final McsApi mcsApi;

	private McloudConfSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudConfSdk getInstance(McsApi mcsApi) {
		return new McloudConfSdk(mcsApi);
	}
}
