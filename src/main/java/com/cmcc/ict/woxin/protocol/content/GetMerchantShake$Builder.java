/*
 * Holds the nine string fields of a GetMerchantShake request and makes the message from them. A
 * builder starts empty or as a copy of an existing message. Callers then set fields through
 * chained setters or the public fields directly, and call build, which checks the fields and hands
 * the builder itself to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantShake$Builder extends Message$Builder<GetMerchantShake> {

    public String cellphone;
    public String accessToken;
    public String cityCode;
    /**
     * Coordinates, type and radius are kept as plain strings with no parsing or range check here,
     * so their format is whatever the caller passes.
     */
    public String districtLat;
    public String districtLong;
    public String typeId;
    public String longitude;
    public String latitude;
    public String radius;

    public GetMerchantShake$Builder() {
    }

    public GetMerchantShake$Builder(GetMerchantShake message) {
        super(message);
        // On null every field stays null. Each field must be copied here, or a message rebuilt
        // through this builder would lose it.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.cityCode = message.cityCode;
        this.districtLat = message.districtLat;
        this.districtLong = message.districtLong;
        this.typeId = message.typeId;
        this.longitude = message.longitude;
        this.latitude = message.latitude;
        this.radius = message.radius;
    }

    /**
     * Each setter stores its value as given, null included, and returns this, so calls chain in
     * any order before build.
     */
    public GetMerchantShake$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetMerchantShake$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetMerchantShake$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GetMerchantShake$Builder districtLat(String districtLat) {
        this.districtLat = districtLat;
        return this;
    }

    public GetMerchantShake$Builder districtLong(String districtLong) {
        this.districtLong = districtLong;
        return this;
    }

    public GetMerchantShake$Builder typeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public GetMerchantShake$Builder longitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public GetMerchantShake$Builder latitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public GetMerchantShake$Builder radius(String radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public GetMerchantShake build() {
        // The inherited check runs before construction, so a missing required field stops the
        // build instead of producing a message.
        checkRequiredFields();
        return new GetMerchantShake(this);
    }
}
