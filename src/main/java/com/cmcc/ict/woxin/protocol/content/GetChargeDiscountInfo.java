/*
 * Holds a request for top-up discount information as an immutable protobuf message with two
 * required strings, the phone number and an access token. A Builder collects both and build checks
 * them before the private constructor copies them; the public constructor takes them directly
 * without that check. Equality and the cached hash cover both fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 获取充值优惠信息
 */
public final class GetChargeDiscountInfo extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults, not applied by any constructor or the builder here, so unset fields
     * stay null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    
    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    public GetChargeDiscountInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetChargeDiscountInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetChargeDiscountInfo))
            return false;
        GetChargeDiscountInfo that = (GetChargeDiscountInfo) other;
        return equals(cellphone, that.cellphone) 
                && equals(accessToken, that.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Zero means no cached hash; the result is cellphone's hash times 37 plus
            // accessToken's hash, each null taken as 0, and it is stored for later calls.
            result = (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetChargeDiscountInfo> {

        public String cellphone;    // 手机号码
        public String accessToken;

        public Builder() {
        }

        public Builder(GetChargeDiscountInfo message) {
            super(message);
            // A null source leaves both fields null.
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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
        
        @Override
        public GetChargeDiscountInfo build() {
            // Fails while cellphone or accessToken is still null.
            checkRequiredFields();
            return new GetChargeDiscountInfo(this);
        }
    }
}
