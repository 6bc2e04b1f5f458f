/*
 * Holds the nine string fields of a GetMerchantShakeWhitUserProperty request and makes the message
 * from them. The fields match the GetMerchantShake builder's, minus the district pair and plus
 * ext1 and ext2. A builder starts empty or as a copy of a message. Chained setters then change it,
 * and build checks the fields and passes the builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantShakeWhitUserProperty$Builder extends Message$Builder<GetMerchantShakeWhitUserProperty> {

    public String cellphone;
    public String accessToken;
    public String cityCode;
    /**
     * Type, coordinates and radius stay strings with no parsing here, so any format the caller
     * supplies is passed along.
     */
    public String typeId;
    public String longitude;
    public String latitude;
    public String radius;
    public String ext1;
    public String ext2;

    public GetMerchantShakeWhitUserProperty$Builder() {
    }

    public GetMerchantShakeWhitUserProperty$Builder(GetMerchantShakeWhitUserProperty message) {
        super(message);
        // On null all fields stay null. Adding a field means copying it here as well as giving it
        // a setter.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.cityCode = message.cityCode;
        this.typeId = message.typeId;
        this.longitude = message.longitude;
        this.latitude = message.latitude;
        this.radius = message.radius;
        this.ext1 = message.ext1;
        this.ext2 = message.ext2;
    }

    /**
     * Setters accept any value, null included, and return this so they can be chained.
     */
    public GetMerchantShakeWhitUserProperty$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder typeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder longitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder latitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder radius(String radius) {
        this.radius = radius;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder ext1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public GetMerchantShakeWhitUserProperty$Builder ext2(String ext2) {
        this.ext2 = ext2;
        return this;
    }

    @Override
    public GetMerchantShakeWhitUserProperty build() {
        // The inherited required-field check runs before the message is made, so an incomplete
        // builder fails here.
        checkRequiredFields();
        return new GetMerchantShakeWhitUserProperty(this);
    }
}
