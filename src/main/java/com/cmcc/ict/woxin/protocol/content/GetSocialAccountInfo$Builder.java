/*
 * Builder for a GetSocialAccountInfo message carrying cellphone, access token and an id string.
 * The copy constructor takes over an existing message's values so single fields can be changed and
 * a new message built, while the original keeps its values.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetSocialAccountInfo$Builder extends Message$Builder<GetSocialAccountInfo> {
    public String accessToken;
    public String cellphone;
    public String id;

    public GetSocialAccountInfo$Builder() {
    }

    public GetSocialAccountInfo$Builder(GetSocialAccountInfo getSocialAccountInfo) {
        super(getSocialAccountInfo);
        // Skipped for null, giving an empty builder; otherwise all three fields are copied, id
        // included.
        if (getSocialAccountInfo != null) {
            this.cellphone = getSocialAccountInfo.cellphone;
            this.accessToken = getSocialAccountInfo.accessToken;
            this.id = getSocialAccountInfo.id;
        }
    }

    public GetSocialAccountInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetSocialAccountInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetSocialAccountInfo$Builder id(String id) {
        this.id = id;
        return this;
    }

    public GetSocialAccountInfo build() {
        checkRequiredFields();
        return new GetSocialAccountInfo(this);
    }
}
