/*
 * Holds the cellphone and access token for a GetYDRecommendTimes message until build, which first
 * checks required fields and then lets the message constructor read them from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetYDRecommendTimes$Builder extends Message$Builder<GetYDRecommendTimes> {

    public String cellphone;
    public String accessToken;

    public GetYDRecommendTimes$Builder() {
    }

    public GetYDRecommendTimes$Builder(GetYDRecommendTimes message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
    }

    /**
     * Null is stored as given, and each setter returns this builder so calls can chain.
     */
    public GetYDRecommendTimes$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetYDRecommendTimes$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public GetYDRecommendTimes build() {
        checkRequiredFields();
        return new GetYDRecommendTimes(this);
    }

}
