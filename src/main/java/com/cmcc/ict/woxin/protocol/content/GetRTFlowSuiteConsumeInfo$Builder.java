/*
 * Gathers cellphone and access token values for a GetRTFlowSuiteConsumeInfo message, either fresh
 * or copied from an existing message, and passes itself to the message constructor on build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetRTFlowSuiteConsumeInfo$Builder extends Message$Builder<GetRTFlowSuiteConsumeInfo> {
    public String accessToken;
    public String cellphone;

    public GetRTFlowSuiteConsumeInfo$Builder() {
    }

    public GetRTFlowSuiteConsumeInfo$Builder(GetRTFlowSuiteConsumeInfo getRTFlowSuiteConsumeInfo) {
        super(getRTFlowSuiteConsumeInfo);
        if (getRTFlowSuiteConsumeInfo != null) {
            this.cellphone = getRTFlowSuiteConsumeInfo.cellphone;
            this.accessToken = getRTFlowSuiteConsumeInfo.accessToken;
        }
    }

    /**
     * Each setter returns this so calls can chain, for example new
     * GetRTFlowSuiteConsumeInfo$Builder().cellphone(a).accessToken(b).build().
     */
    public GetRTFlowSuiteConsumeInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetRTFlowSuiteConsumeInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetRTFlowSuiteConsumeInfo build() {
        checkRequiredFields();
        return new GetRTFlowSuiteConsumeInfo(this);
    }
}
