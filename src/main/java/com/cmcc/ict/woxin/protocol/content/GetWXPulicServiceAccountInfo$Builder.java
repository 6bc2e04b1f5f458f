/*
 * Assembles the cellphone and access token that a GetWXPulicServiceAccountInfo message carries.
 * The fields are public and can be set directly or through chainable setters. build() must be the
 * last step, since it checks required fields and then creates the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetWXPulicServiceAccountInfo$Builder extends Message$Builder<GetWXPulicServiceAccountInfo> {

    public String cellphone;
    public String accessToken;

    public GetWXPulicServiceAccountInfo$Builder() {
    }

    public GetWXPulicServiceAccountInfo$Builder(GetWXPulicServiceAccountInfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
    }

    /**
     * Returns this so calls chain, as in new builder().cellphone(c).accessToken(t).build().
     */
    public GetWXPulicServiceAccountInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetWXPulicServiceAccountInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public GetWXPulicServiceAccountInfo build() {
        checkRequiredFields();
        return new GetWXPulicServiceAccountInfo(this);
    }
}
