package com.chinamobile.mcloud.api.file;

import com.huawei.mcs.api.McsApi;

/**
 * McloudFileApi over the core SDK given at creation.
 */
public class McloudFileSdk implements McloudFileApi {
	private final McsApi mcsApi;

	private McloudFileSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudFileSdk getInstance(McsApi mcsApi) {
		return new McloudFileSdk(mcsApi);
	}
}
