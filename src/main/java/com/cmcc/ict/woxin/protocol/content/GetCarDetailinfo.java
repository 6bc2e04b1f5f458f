/*
 * Holds a request for a car's basic details as an immutable protobuf message with five required
 * strings: phone number, access token, car number, car type and engine number. A caller either
 * passes all five to the public constructor or fills a Builder and calls build, which checks the
 * required fields before the private constructor copies the builder's values. Equality and hashing
 * cover all five fields in tag order, and the hash is cached on the message after the first call.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询车辆基本信息
 */
public final class GetCarDetailinfo extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults, one per field; no constructor or builder here applies them, so an
     * unset field stays null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_CARNUM = "";
    public static final String DEFAULT_CARTYPE = "";
    public static final String DEFAULT_ENGINENUM = "";
    
    /**
     * 手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;
    
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String carNum;
    
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String carType;
    
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String engineNum;

    /**
     * Takes values in tag order and skips the required-field check, so a message made here may
     * hold nulls that build would reject.
     */
    public GetCarDetailinfo(String cellphone, String accessToken, String carNum, String carType, String engineNum) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.carNum = carNum;
        this.carType = carType;
        this.engineNum = engineNum;
    }

    private GetCarDetailinfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.carNum, builder.carType, builder.engineNum);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCarDetailinfo))
            return false;
        GetCarDetailinfo that = (GetCarDetailinfo) other;
        return equals(cellphone, that.cellphone) 
                && equals(accessToken, that.accessToken) 
                && equals(carNum, that.carNum) 
                && equals(carType, that.carType) 
                && equals(engineNum, that.engineNum);
    }

    @Override
    public int hashCode() {
        // The cached hash starts at zero, which marks it as not yet computed; a message whose
        // fields all hash to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, so for
            // cellphone hash a and token hash b the first two steps give a*37 + b, and reordering
            // fields changes the result.
            result = (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (carNum != null ? carNum.hashCode() : 0);
            result = result * 37 + (carType != null ? carType.hashCode() : 0);
            result = result * 37 + (engineNum != null ? engineNum.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCarDetailinfo> {

        public String cellphone;    // 手机号
        public String accessToken;
        public String carNum;
        public String carType;
        public String engineNum;

        public Builder() {
        }

        public Builder(GetCarDetailinfo message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.carNum = message.carNum;
            this.carType = message.carType;
            this.engineNum = message.engineNum;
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

        @Override
        public GetCarDetailinfo build() {
            // Throws while any of the five required fields is still null, so every setter must
            // have been called first.
            checkRequiredFields();
            return new GetCarDetailinfo(this);
        }
    }
}
