/*
 * Holds a request for a phone bill as an immutable protobuf message with four required strings:
 * the phone number, an access token, a type and a chargeCellphone value. Messages come from the
 * public constructor or from a Builder whose build checks all four fields before the private
 * constructor copies them. Equality and the cached hash cover the four fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取手机帐单
 */
public final class GetCellphoneBill extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults for the four fields; nothing here applies them, so unset fields stay
     * null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_CHARGECELLPHONE = "";
    
    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;
    
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;
    
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String chargeCellphone;

    /**
     * Accepts any values, nulls included, in tag order; only build checks the required fields.
     */
    public GetCellphoneBill(String cellphone, String accessToken, String type, String chargeCellphone) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.chargeCellphone = chargeCellphone;
    }

    private GetCellphoneBill(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.chargeCellphone);
        // Passes the builder on so base-builder state is carried into the message too.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCellphoneBill))
            return false;
        GetCellphoneBill that = (GetCellphoneBill) other;
        // All four fields must match, compared with the base class's null-safe helper.
        return equals(cellphone, that.cellphone) 
                && equals(accessToken, that.accessToken) 
                && equals(type, that.type) 
                && equals(chargeCellphone, that.chargeCellphone);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not computed; for four fields the chain yields ((a*37 + b)*37 + c)*37 + d
        // from the fields' hashes in tag order, and the result is stored for later calls.
        if (result == 0) {
            result = (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (chargeCellphone != null ? chargeCellphone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCellphoneBill> {

        public String cellphone;    // 手机号码
        public String accessToken;
        public String type;
        public String chargeCellphone;

        public Builder() {
        }

        public Builder(GetCellphoneBill message) {
            super(message);
            // A null source leaves all four fields null.
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.chargeCellphone = message.chargeCellphone;
        }
        
        /**
         * 手机号码
         */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }
        
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }
        
        public Builder type(String type) {
            this.type = type;
            return this;
        }
        
        public Builder chargeCellphone(String chargeCellphone) {
            this.chargeCellphone = chargeCellphone;
            return this;
        }
        
        @Override
        public GetCellphoneBill build() {
            // Throws while cellphone, accessToken, type or chargeCellphone is still null.
            checkRequiredFields();
            return new GetCellphoneBill(this);
        }
    }
}
