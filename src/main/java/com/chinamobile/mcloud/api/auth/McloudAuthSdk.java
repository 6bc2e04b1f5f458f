package com.chinamobile.mcloud.api.auth;

import com.chinamobile.mcloud.api.auth.adapter.McloudAuthAdapterOper;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.huawei.mcs.api.McsApi;

/**
 * McloudAuthApi over the core SDK given at creation.
 */
public class McloudAuthSdk implements McloudAuthApi {
	private final McsApi mcsApi;

	private McloudAuthSdk(McsApi mcsApi) {
		this.mcsApi = mcsApi;
	}

	public static McloudAuthSdk getInstance(McsApi mcsApi) {
		return new McloudAuthSdk(mcsApi);
	}

	@Override
	public McloudOperation mcloudSsoLogin(Object operator, McloudAuthListener listener, String account, String token,
			String ssoKey, String userAgent, String clientType, String cpid, String version, String channel,
			String extInfo) {
		return McloudAuthAdapterOper.ssoLogin(mcsApi, operator, listener, account, token, ssoKey, userAgent,
				clientType, cpid, version, channel, extInfo);
	}
}
