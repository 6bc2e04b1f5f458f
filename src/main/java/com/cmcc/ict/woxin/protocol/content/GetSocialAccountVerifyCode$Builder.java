/*
 * Assembles a GetSocialAccountVerifyCode message from cellphone, access token and an id number
 * string. Fields start null and can be filled from an existing message or by the chaining setters;
 * build checks required fields before constructing the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetSocialAccountVerifyCode$Builder extends Message$Builder<GetSocialAccountVerifyCode> {
    public String accessToken;
    public String cellphone;
    public String idNumber;

    public GetSocialAccountVerifyCode$Builder() {
    }

    public GetSocialAccountVerifyCode$Builder(GetSocialAccountVerifyCode getSocialAccountVerifyCode) {
        super(getSocialAccountVerifyCode);
        if (getSocialAccountVerifyCode != null) {
            this.cellphone = getSocialAccountVerifyCode.cellphone;
            this.accessToken = getSocialAccountVerifyCode.accessToken;
            this.idNumber = getSocialAccountVerifyCode.idNumber;
        }
    }

    public GetSocialAccountVerifyCode$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetSocialAccountVerifyCode$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Stores the id number as given, with no format or length check; passing null clears a value
     * set earlier.
     */
    public GetSocialAccountVerifyCode$Builder idNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public GetSocialAccountVerifyCode build() {
        checkRequiredFields();
        return new GetSocialAccountVerifyCode(this);
    }
}
