package com.chinamobile.mcloud.api.auth;

import com.chinamobile.mcloud.api.base.McloudOperation;

/**
 * Cloud sign-in.
 */
public interface McloudAuthApi {
	/**
	 * Single sign-on with the account and the app's login token; exec() on the result starts it.
	 */
	McloudOperation mcloudSsoLogin(Object operator, McloudAuthListener listener, String account, String token,
			String ssoKey, String userAgent, String clientType, String cpid, String version, String channel,
			String extInfo);
}
