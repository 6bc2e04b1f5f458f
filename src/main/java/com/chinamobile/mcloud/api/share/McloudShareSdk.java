package com.chinamobile.mcloud.api.share;

import com.huawei.mcs.api.McsApi;

/**
 * McloudShareApi over the core SDK given at creation.
 */
public class McloudShareSdk implements McloudShareApi {
	private final McsApi mcsApi;

	private McloudShareSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudShareSdk getInstance(McsApi mcsApi) {
		return new McloudShareSdk(mcsApi);
	}
}
