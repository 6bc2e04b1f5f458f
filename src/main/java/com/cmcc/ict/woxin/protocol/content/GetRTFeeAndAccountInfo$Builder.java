/*
 * Mutable Wire builder for a GetRTFeeAndAccountInfo message that holds a cellphone and an access
 * token. Fields are public, so they can be set directly or through the chaining setters before
 * calling build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetRTFeeAndAccountInfo$Builder extends Message$Builder<GetRTFeeAndAccountInfo> {
    public String accessToken;
    public String cellphone;

    public GetRTFeeAndAccountInfo$Builder() {
    }

    public GetRTFeeAndAccountInfo$Builder(GetRTFeeAndAccountInfo getRTFeeAndAccountInfo) {
        super(getRTFeeAndAccountInfo);
        // A null source leaves both fields null, the same state the empty constructor gives.
        if (getRTFeeAndAccountInfo != null) {
            this.cellphone = getRTFeeAndAccountInfo.cellphone;
            this.accessToken = getRTFeeAndAccountInfo.accessToken;
        }
    }

    public GetRTFeeAndAccountInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetRTFeeAndAccountInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetRTFeeAndAccountInfo build() {
        checkRequiredFields();
        return new GetRTFeeAndAccountInfo(this);
    }
}
