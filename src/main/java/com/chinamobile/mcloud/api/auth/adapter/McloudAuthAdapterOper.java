package com.chinamobile.mcloud.api.auth.adapter;

import com.chinamobile.mcloud.api.auth.McloudAuthListener;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseOperation;
import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.api.base.McsOperation;

/**
 * Makes the core's sign-in operations and links their callbacks to the facade listener.
 */
public class McloudAuthAdapterOper {

	public static McloudOperation ssoLogin(McsApi mcsApi, Object operator, McloudAuthListener listener, String account,
			String token, String ssoKey, String userAgent, String clientType, String cpid, String version,
			String channel, String extInfo) {
		McloudAuthAdapterListener adapter = new McloudAuthAdapterListener();
		McsOperation operation = mcsApi.ssoLogin(operator, adapter, account, token, ssoKey, userAgent, clientType,
				cpid, version, channel, extInfo);
		McloudBaseOperation coperation = new McloudBaseOperation(operation);
		McloudBaseAdapterOper.register(adapter, listener, operation, coperation);
		return coperation;
	}
}
