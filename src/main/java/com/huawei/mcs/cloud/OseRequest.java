/*
 * Base for requests whose onSuccess and onError return 0 and whose setRequestHead fills the shared
 * mRequestHeadMap: gzip/deflate acceptance when the Mcs_GZip_Response config flag is set,
 * Authorization from config key user_author_key, X-EventID when an event ID is present, and an XML
 * UTF-8 content type.
 */
package com.huawei.mcs.cloud;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsBaseRequest;

public abstract class OseRequest extends McsBaseRequest {

    public OseRequest(Object target, McsResponse baseResponse) {
        super(target, baseResponse);
    }

    @Override
    public int onSuccess() {
        return 0;
    }

    @Override
    public int onError() {
        return 0;
    }

    @Override
    public void setRequestHead() throws McsException {
        // 添加支持GZip压缩
        Boolean isSupportGZip = (Boolean) McsConfig.getObject("Mcs_GZip_Response");
        if (isSupportGZip) {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }

        mRequestHeadMap.put("Authorization", McsConfig.get("user_author_key"));

        // The event header is optional and is sent only when eventID has been set.
        if (null != eventID) {
            mRequestHeadMap.put("X-EventID", eventID);
        }

        mRequestHeadMap.put("Content-Type", "text/xml; charset=UTF-8");
    }
}
