/*
 * Message holding four required strings: a cellphone, a longitude, a latitude and a creation time.
 * Coordinates and time are kept as text and are never parsed or range-checked here. It is built
 * either from the public constructor or from a Builder whose build() checks the required fields
 * first. equals compares all four fields, and hashCode computes a combined hash once and caches it
 * in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocationInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_LONGITUDE = "";
    public static final String DEFAULT_LATITUDE = "";
    public static final String DEFAULT_CREATETIME = "";

    // 手机号码
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    // 经度
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String longitude;
    // 纬度
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String latitude;
    // 创建时间
    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String createTime;

    /**
     * Assigns the four values with no validation, so unlike Builder.build() this constructor
     * accepts nulls.
     */
    public LocationInfo(String cellphone, String longitude, String latitude, String createTime) {
        this.cellphone = cellphone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.createTime = createTime;
    }

    /**
     * Copies the builder's fields through the public constructor, then setBuilder gives the
     * builder's remaining state to the Message base class.
     */
    private LocationInfo(Builder builder) {
        this(builder.cellphone, builder.longitude, builder.latitude, builder.createTime);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LocationInfo)) return false;
        LocationInfo o = (LocationInfo) other;
        // Compares the fields in declaration order, and each comparison through the inherited
        // helper treats two nulls as equal.
        return equals(cellphone, o.cellphone)
                && equals(longitude, o.longitude)
                && equals(latitude, o.latitude)
                && equals(createTime, o.createTime);
    }

    @Override
    public int hashCode() {
        // The cache is read first, and 0 means "not computed yet", so a message whose fields all
        // hash to 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Fields are combined as result * 37 + h, with null as 0; for example cellphone "a"
            // with the rest null gives 97 * 37^3 = 4913341.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (createTime != null ? createTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocationInfo> {

        public String cellphone;
        public String longitude;
        public String latitude;
        public String createTime;

        public Builder() {
        }

        /**
         * Copies an existing message's values into the builder; with a null message it returns and
         * leaves all four fields null.
         */
        public Builder(LocationInfo message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.longitude = message.longitude;
            this.latitude = message.latitude;
            this.createTime = message.createTime;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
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

        public Builder createTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        @Override
        public LocationInfo build() {
            // Fails while any of the four REQUIRED fields is null, so every setter must have been
            // called before build().
            checkRequiredFields();
            return new LocationInfo(this);
        }
    }

}
