/*
 * Holds a request for a car's violation information for a given record id as an immutable protobuf
 * message with six required strings: cellphone, accessToken, carNo, carRegisterNo, id and carType.
 * Values come in either through the public constructor or through a Builder, whose build checks
 * that all six are set before the private constructor copies them and attaches the builder.
 * Equality compares all six fields, and the hash is built from them in tag order and cached on the
 * message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询车辆违章信息（带Id）
 */
public final class GetCarViolationRecord extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults for the six fields; the constructors and builder here never use them,
     * so an unset field stays null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_CARNO = "";
    public static final String DEFAULT_CARREGISTERNO = "";
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_CARTYPE = "";
    
    /**
     * 手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;
    
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String carNo;
    
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String carRegisterNo;
    
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String id;
    
    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String carType;

    /**
     * Six strings of one type in a row, so swapped arguments compile silently; order follows the
     * tags, with id fifth and carType last, and nulls are accepted.
     */
    public GetCarViolationRecord(String cellphone, String accessToken, String carNo, String carRegisterNo, String id, String carType) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.carNo = carNo;
        this.carRegisterNo = carRegisterNo;
        this.id = id;
        this.carType = carType;
    }

    private GetCarViolationRecord(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.carNo, builder.carRegisterNo, builder.id, builder.carType);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCarViolationRecord))
            return false;
        GetCarViolationRecord that = (GetCarViolationRecord) other;
        // Stops at the first field that differs, using the base class's null-safe comparison.
        return equals(cellphone, that.cellphone) 
                && equals(accessToken, that.accessToken) 
                && equals(carNo, that.carNo) 
                && equals(carRegisterNo, that.carRegisterNo) 
                && equals(id, that.id) 
                && equals(carType, that.carType);
    }

    @Override
    public int hashCode() {
        // Zero means no hash is cached yet, so the chain below runs once and stores its result; a
        // message whose fields all hash to 0 recomputes each time.
        int result = hashCode;
        if (result == 0) {
            result = (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (carNo != null ? carNo.hashCode() : 0);
            result = result * 37 + (carRegisterNo != null ? carRegisterNo.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            // With six fields the first field's hash ends up multiplied by 37 to the fifth power,
            // and int overflow simply wraps, which still yields a usable hash.
            result = result * 37 + (carType != null ? carType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCarViolationRecord> {

        public String cellphone;    // 手机号
        public String accessToken;
        public String carNo;
        public String carRegisterNo;
        public String id;
        public String carType;

        public Builder() {
        }

        public Builder(GetCarViolationRecord message) {
            super(message);
            // A null source returns early with all six fields left null.
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.carNo = message.carNo;
            this.carRegisterNo = message.carRegisterNo;
            this.id = message.id;
            this.carType = message.carType;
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
        
        public Builder carNo(String carNo) {
            this.carNo = carNo;
            return this;
        }
        
        public Builder carRegisterNo(String carRegisterNo) {
            this.carRegisterNo = carRegisterNo;
            return this;
        }
        
        public Builder id(String id) {
            this.id = id;
            return this;
        }
        
        public Builder carType(String carType) {
            this.carType = carType;
            return this;
        }

        @Override
        public GetCarViolationRecord build() {
            // Fails while any of the six required fields, including id, is still null; otherwise
            // builds through the private constructor.
            checkRequiredFields();
            return new GetCarViolationRecord(this);
        }
    }
}
