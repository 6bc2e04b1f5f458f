/* Stand-in for the cloud-storage SDK core (not served): what the cloud facade asks of the core. */
package com.huawei.mcs.api;

import android.content.Context;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.base.McsOperation;

public interface McsApi {
	void init(Context context);

	void set(String key, String value);

	boolean check(String target, String expression);

	McsOperation ssoLogin(Object label, McsAuthListener listener, String account, String token, String ssoKey,
			String userAgent, String clientType, String cpid, String version, String channel, String extInfo);
}
