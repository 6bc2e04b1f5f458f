/*
 * Holds a request for a phone number from the network as an immutable protobuf message with two
 * required strings, imei and networkState; unlike the other requests here it carries no phone
 * number or access token. A Builder collects both values and build checks them before the private
 * constructor copies them, while equality and the cached hash cover both fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 从运营商获取手机号
 */
public final class GetCellphoneFromNetwork extends Message {
    
    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults, not applied here, so an unset field stays null.
     */
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_NETWORKSTATE = "";
    
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String imei;
    
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String networkState;

    public GetCellphoneFromNetwork(String imei, String networkState) {
        this.imei = imei;
        this.networkState = networkState;
    }

    private GetCellphoneFromNetwork(Builder builder) {
        this(builder.imei, builder.networkState);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetCellphoneFromNetwork))
            return false;
        GetCellphoneFromNetwork that = (GetCellphoneFromNetwork) other;
        return equals(imei, that.imei) 
                && equals(networkState, that.networkState);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Zero means not cached; the result is imei's hash times 37 plus networkState's hash,
            // a null field counting as 0, stored after the first call.
            result = (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (networkState != null ? networkState.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCellphoneFromNetwork> {

        public String imei;
        public String networkState;

        public Builder() {
        }

        public Builder(GetCellphoneFromNetwork message) {
            super(message);
            // A null source leaves both fields null.
            if (message == null)
                return;
            this.imei = message.imei;
            this.networkState = message.networkState;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }
        
        public Builder networkState(String networkState) {
            this.networkState = networkState;
            return this;
        }
        
        @Override
        public GetCellphoneFromNetwork build() {
            // Fails while imei or networkState is still null.
            checkRequiredFields();
            return new GetCellphoneFromNetwork(this);
        }
    }
}
