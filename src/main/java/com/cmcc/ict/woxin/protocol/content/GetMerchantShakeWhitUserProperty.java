/*
 * Request message of nine REQUIRED string fields (cellphone, access token, city code, type id,
 * longitude, latitude, radius and two extra slots) that Wire encodes by their ProtoField tags.
 * There are two ways to build one. The public constructor stores the values as given. The nested
 * Builder collects values and then build checks the required fields before calling the private
 * constructor. Built messages are immutable, and equals and hashCode cover all nine fields in tag
 * order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMerchantShakeWhitUserProperty extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_CITYCODE = "";
    public static final String DEFAULT_TYPEID = "";
    public static final String DEFAULT_LONGITUDE = "";
    public static final String DEFAULT_LATITUDE = "";
    public static final String DEFAULT_RADIUS = "";
    public static final String DEFAULT_EXT1 = "";
    public static final String DEFAULT_EXT2 = "";

    /**
     * Tags 1 to 9 fix each field's position in the encoded bytes, so renumbering or reusing one
     * breaks decoding by any peer that uses the current numbering. Every field here is REQUIRED,
     * so a Builder that leaves any of them null fails at build.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String cityCode;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String typeId;

    /**
     * Longitude, latitude and radius are carried as text rather than numbers, so any parsing or
     * range check happens wherever they are read, not in this class.
     */
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String longitude;

    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String latitude;

    @ProtoField(tag = 7, type = STRING, label = REQUIRED)
    public final String radius;

    @ProtoField(tag = 8, type = STRING, label = REQUIRED)
    public final String ext1;

    @ProtoField(tag = 9, type = STRING, label = REQUIRED)
    public final String ext2;

    /**
     * Assigns the fields directly with no required-field check, so this path can produce an
     * instance with null REQUIRED fields even though build would refuse the same values.
     */
    public GetMerchantShakeWhitUserProperty(String cellphone, String accessToken, String cityCode,
            String typeId, String longitude, String latitude, String radius, String ext1,
            String ext2) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.cityCode = cityCode;
        this.typeId = typeId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    /**
     * Only build reaches this constructor, after the required check. setBuilder then passes the
     * builder to the base class so state kept there carries into the message.
     */
    private GetMerchantShakeWhitUserProperty(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.cityCode, builder.typeId,
                builder.longitude, builder.latitude, builder.radius, builder.ext1, builder.ext2);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first. The instanceof test also makes null compare unequal.
        if (other == this)
            return true;
        if (!(other instanceof GetMerchantShakeWhitUserProperty))
            return false;
        GetMerchantShakeWhitUserProperty o = (GetMerchantShakeWhitUserProperty)other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
                && equals(cityCode, o.cityCode) && equals(typeId, o.typeId)
                && equals(longitude, o.longitude) && equals(latitude, o.latitude)
                && equals(radius, o.radius) && equals(ext1, o.ext1) && equals(ext2, o.ext2);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed. Each field
        // folds in as result*37 plus its own hash, with null counting as 0. If the fold itself
        // comes to 0, for example when all nine fields are null, nothing is cached and the value
        // is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
            result = result * 37 + (typeId != null ? typeId.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (radius != null ? radius.hashCode() : 0);
            result = result * 37 + (ext1 != null ? ext1.hashCode() : 0);
            result = result * 37 + (ext2 != null ? ext2.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector with public fields and chained setters. Changing it after build does not
     * alter a message already built, because the message holds its own final references to
     * immutable strings.
     */
    public static final class Builder extends Message.Builder<GetMerchantShakeWhitUserProperty> {

        public String cellphone;
        public String accessToken;
        public String cityCode;
        public String typeId;
        public String longitude;
        public String latitude;
        public String radius;
        public String ext1;
        public String ext2;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message for copy-and-modify. super(message) handles the
         * base-class state, and a null message leaves every field null.
         */
        public Builder(GetMerchantShakeWhitUserProperty message) {
            super(message);
            if (message == null)
                return;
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

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder typeId(String typeId) {
            this.typeId = typeId;
            return this;
        }

        public Builder longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder radius(String radius) {
            this.radius = radius;
            return this;
        }

        public Builder ext1(String ext1) {
            this.ext1 = ext1;
            return this;
        }

        public Builder ext2(String ext2) {
            this.ext2 = ext2;
            return this;
        }

        @Override
        public GetMerchantShakeWhitUserProperty build() {
            // checkRequiredFields fails while any REQUIRED field is still null, so every instance
            // that comes out of this builder has all nine values.
            checkRequiredFields();
            return new GetMerchantShakeWhitUserProperty(this);
        }
    }

}
