/*
 * Base for authentication requests that picks the AAS HTTP or HTTPS client from configuration and
 * keeps the success and error hooks as no-ops returning 0.
 */
package com.huawei.mcs.auth;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.component.net.http.HttpClient;

public abstract class AuthRequest extends AasRequest {

    public AuthRequest(Object invoker, McsResponse operation) {
        super(invoker, operation);
    }
    
    @Override
	public HttpClient getHttpClient() {
        // HTTPS is chosen only when "use_https_auth" is set and is true; the value is cast to
        // Boolean, so it must be stored as one.
        return (McsConfig.getObject("use_https_auth") != null
        		&& (Boolean) McsConfig.getObject("use_https_auth")) ? McsClient
                .getAasHttpsClient() : McsClient.getAasClient();
	}

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

}
