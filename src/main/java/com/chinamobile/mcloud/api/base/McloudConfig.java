package com.chinamobile.mcloud.api.base;

import com.huawei.mcs.base.config.McsConfig;

/**
 * The facade's view of the SDK settings: the same values the core keeps (session values such as
 * user_account, user_token and user_token_expire after a sign-in).
 */
public class McloudConfig {
	public static String get(String key) {
		return McsConfig.get(key);
	}

	public static void set(String key, String value) {
		McsConfig.set(key, value);
	}
}
