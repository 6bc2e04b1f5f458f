/*
 * Two-field builder for GetRTFlowSuiteConsumeInfoNew: copy an existing message or start empty,
 * assign cellphone and access token, then build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetRTFlowSuiteConsumeInfoNew$Builder extends Message$Builder<GetRTFlowSuiteConsumeInfoNew> {
    public String accessToken;
    public String cellphone;

    public GetRTFlowSuiteConsumeInfoNew$Builder() {
    }

    public GetRTFlowSuiteConsumeInfoNew$Builder(GetRTFlowSuiteConsumeInfoNew getRTFlowSuiteConsumeInfoNew) {
        super(getRTFlowSuiteConsumeInfoNew);
        // Copying is field by field; the strings are shared, which is harmless because String is
        // immutable.
        if (getRTFlowSuiteConsumeInfoNew != null) {
            this.cellphone = getRTFlowSuiteConsumeInfoNew.cellphone;
            this.accessToken = getRTFlowSuiteConsumeInfoNew.accessToken;
        }
    }

    public GetRTFlowSuiteConsumeInfoNew$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetRTFlowSuiteConsumeInfoNew$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetRTFlowSuiteConsumeInfoNew build() {
        // Validation runs first, so an unset required field raises an exception and no message is
        // created.
        checkRequiredFields();
        return new GetRTFlowSuiteConsumeInfoNew(this);
    }
}
