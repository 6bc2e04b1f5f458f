/*
 * Holds the five string fields of a GetMerchantShakeLeftPrizeNum request and makes the message
 * from them. A builder starts empty or copies a message. Callers change it with chained setters
 * and finish with build, which checks the fields before construction.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantShakeLeftPrizeNum$Builder extends Message$Builder<GetMerchantShakeLeftPrizeNum> {

    public String cellphone;
    public String accessToken;
    public String cityCode;
    public String ext1;
    public String ext2;

    public GetMerchantShakeLeftPrizeNum$Builder() {
    }

    public GetMerchantShakeLeftPrizeNum$Builder(GetMerchantShakeLeftPrizeNum message) {
        super(message);
        // A null source leaves all five fields null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.cityCode = message.cityCode;
        this.ext1 = message.ext1;
        this.ext2 = message.ext2;
    }

    public GetMerchantShakeLeftPrizeNum$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetMerchantShakeLeftPrizeNum$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetMerchantShakeLeftPrizeNum$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    /**
     * The builder stores ext1 and ext2 unchecked and never reads them. It only carries them into
     * the message.
     */
    public GetMerchantShakeLeftPrizeNum$Builder ext1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public GetMerchantShakeLeftPrizeNum$Builder ext2(String ext2) {
        this.ext2 = ext2;
        return this;
    }

    @Override
    public GetMerchantShakeLeftPrizeNum build() {
        // If the inherited required-field check fails, build stops there and no message is
        // created.
        checkRequiredFields();
        return new GetMerchantShakeLeftPrizeNum(this);
    }
}
