/*
 * Holds a request for a car's violation records, without a record id, as an immutable protobuf
 * message with five required strings. The fields match GetCarDetailinfo's, but tags run car
 * number, car type, engine number, phone number, access token, and the constructor, equals and
 * hashCode all follow that order. Values reach the message either through the public constructor
 * or through a Builder whose build checks the required fields before the private constructor
 * copies them.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询车辆违章记录（不带Id）
 */
public final class GetCarIllegalinfo extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults for the five fields; nothing here applies them, so unset fields stay
     * null.
     */
    public static final String DEFAULT_CARNUM = "";
    public static final String DEFAULT_CARTYPE = "";
    public static final String DEFAULT_ENGINENUM = "";
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String carNum;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String carType;
    
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String engineNum;
    
    /**
     * 手机号
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Parameters follow tag order, which differs from GetCarDetailinfo's, so arguments taken from
     * that message must be reordered; no required-field check runs here.
     */
    public GetCarIllegalinfo(String carNum, String carType, String engineNum, String cellphone, String accessToken) {
        this.carNum = carNum;
        this.carType = carType;
        this.engineNum = engineNum;
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetCarIllegalinfo(Builder builder) {
        this(builder.carNum, builder.carType, builder.engineNum, builder.cellphone, builder.accessToken);
        // Passes the builder to the base message after the fields are copied, so base-builder
        // state also moves into the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCarIllegalinfo))
            return false;
        GetCarIllegalinfo that = (GetCarIllegalinfo) other;
        // Compares field by field with the base class's null-safe helper, so two messages with the
        // same null fields are equal.
        return equals(carNum, that.carNum) 
                && equals(carType, that.carType) 
                && equals(engineNum, that.engineNum) 
                && equals(cellphone, that.cellphone)
                && equals(accessToken, that.accessToken);
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed; the 37-multiplier chain over the fields in tag
        // order is stored so later calls return it directly.
        int result = hashCode;
        if (result == 0) {
            result = (carNum != null ? carNum.hashCode() : 0);
            result = result * 37 + (carType != null ? carType.hashCode() : 0);
            result = result * 37 + (engineNum != null ? engineNum.hashCode() : 0);
            result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCarIllegalinfo> {

        public String carNum;
        public String carType;
        public String engineNum;
        public String cellphone;    // 手机号
        public String accessToken;

        public Builder() {
        }

        public Builder(GetCarIllegalinfo message) {
            super(message);
            // A null source leaves all five fields null, the same as the no-argument constructor.
            if (message == null)
                return;
            this.carNum = message.carNum;
            this.carType = message.carType;
            this.engineNum = message.engineNum;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
        }
        
        public Builder carNum(String carNum) {
            this.carNum = carNum;
            return this;
        }
        
        public Builder carType(String carType) {
            this.carType = carType;
            return this;
        }
        
        public Builder engineNum(String engineNum) {
            this.engineNum = engineNum;
            return this;
        }
        
        /**
         * 手机号
         */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }
        
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public GetCarIllegalinfo build() {
            // Rejects the build while any required field is null, then hands this builder to the
            // private constructor.
            checkRequiredFields();
            return new GetCarIllegalinfo(this);
        }
    }
}
