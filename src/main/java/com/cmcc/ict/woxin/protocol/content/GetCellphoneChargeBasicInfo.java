/*
 * Holds a request for the information needed to top up a phone, as an immutable protobuf message
 * with three required strings: phone number, access token and type. A Builder collects the values
 * and its build checks they are all set before the private constructor copies them; the public
 * constructor takes them directly with no check. Equality and the cached hash cover the three
 * fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取手机充值必要信息
 */
public final class GetCellphoneChargeBasicInfo extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults, not applied by the constructors or builder here, so an unset field
     * stays null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    
    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;
    
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    public GetCellphoneChargeBasicInfo(String cellphone, String accessToken, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
    }

    private GetCellphoneChargeBasicInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCellphoneChargeBasicInfo))
            return false;
        GetCellphoneChargeBasicInfo that = (GetCellphoneChargeBasicInfo) other;
        // Equal only when cellphone, accessToken and type all match, a null counting as equal to a
        // null.
        return equals(cellphone, that.cellphone) 
                && equals(accessToken, that.accessToken) 
                && equals(type, that.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks a missing cache entry; the result is (a*37 + b)*37 + c from the three fields'
        // hashes, 0 standing in for a null field, and is stored after the first call.
        if (result == 0) {
            result = (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCellphoneChargeBasicInfo> {

        public String cellphone;    // 手机号码
        public String accessToken;
        public String type;

        public Builder() {
        }

        public Builder(GetCellphoneChargeBasicInfo message) {
            super(message);
            // A null source leaves all three fields null.
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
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

        @Override
        public GetCellphoneChargeBasicInfo build() {
            // Fails while any of the three required fields is still null.
            checkRequiredFields();
            return new GetCellphoneChargeBasicInfo(this);
        }
    }
}
