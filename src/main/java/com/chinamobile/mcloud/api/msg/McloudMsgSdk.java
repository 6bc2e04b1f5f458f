package com.chinamobile.mcloud.api.msg;

import com.huawei.mcs.api.McsApi;

/**
 * McloudMsgApi over the core SDK given at creation.
 */
public class McloudMsgSdk implements McloudMsgApi {
	private final McsApi mcsApi;

	private McloudMsgSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudMsgSdk getInstance(McsApi mcsApi) {
		return new McloudMsgSdk(mcsApi);
	}
}
