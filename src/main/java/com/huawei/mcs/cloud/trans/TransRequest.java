/*
 * Base for transfer requests: its success and error hooks do nothing and return 0, and
 * getHttpClient uses the HTTPS client only when the config entry use_https_hicloud_trans exists
 * and is true.
 */
package com.huawei.mcs.cloud.trans;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.tep.component.net.http.HttpClient;

/**
 * 传输模块基类
 */
public abstract class TransRequest extends OseRequest {

    public TransRequest(Object invoker, McsResponse mResponse) {
        super(invoker, mResponse);
    }

    @Override
    public int onError() {
        return 0;
    }

    @Override
    public int onSuccess() {
        return 0;
    }

    @Override
    protected HttpClient getHttpClient() {
        // The cast unboxes the stored object, so a non-Boolean value throws ClassCastException.
        return McsConfig.getObject("use_https_hicloud_trans") != null && (boolean) McsConfig.getObject("use_https_hicloud_trans") ? McsClient
                .getOseHttpsClient() : McsClient.getOseClient();
    }

}
