/*
 * Holds the three string fields of a GetMerchantMainPageInfoNew request and makes the message from
 * them. A builder starts empty or as a copy of a message. Chained setters change it, and build
 * finishes it.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantMainPageInfoNew$Builder extends Message$Builder<GetMerchantMainPageInfoNew> {

    public String cellphone;
    public String accessToken;
    public String cityCode;

    public GetMerchantMainPageInfoNew$Builder() {
    }

    public GetMerchantMainPageInfoNew$Builder(GetMerchantMainPageInfoNew message) {
        super(message);
        // A null source leaves every field null, which is the same state the no-argument
        // constructor gives.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.cityCode = message.cityCode;
    }

    public GetMerchantMainPageInfoNew$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetMerchantMainPageInfoNew$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetMerchantMainPageInfoNew$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    @Override
    public GetMerchantMainPageInfoNew build() {
        // The inherited required-field check runs first, so no message is created from a builder
        // that fails it.
        checkRequiredFields();
        return new GetMerchantMainPageInfoNew(this);
    }
}
