package com.chinamobile.mcloud.api.trans;

import com.huawei.mcs.api.McsApi;

/**
 * McloudTransApi over the core SDK given at creation.
 */
public class McloudTransSdk implements McloudTransApi {
	private final McsApi mcsApi;

	private McloudTransSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudTransSdk getInstance(McsApi mcsApi) {
		return new McloudTransSdk(mcsApi);
	}
}
