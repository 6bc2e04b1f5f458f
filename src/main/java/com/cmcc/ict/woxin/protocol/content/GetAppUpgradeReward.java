package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Holds a cellphone, an access token and a type value as an immutable Wire protobuf message with
 * three REQUIRED string fields, tags 1 to 3. The nested Builder gathers the values. build() checks
 * that all are present, then the private constructor copies them and calls setBuilder on the
 * Message base. equals compares the three fields with the base class's null-safe helper, and
 * hashCode combines them with multiplier 37, caching the result.
 */
public final class GetAppUpgradeReward extends Message {
    
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String accessToken;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String type;
    
    /**
     * Positional constructor in tag order; unlike build() it does not reject null fields.
     */
    public GetAppUpgradeReward(String cellphone, String accessToken, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
    }

    private GetAppUpgradeReward(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetAppUpgradeReward)) {
            return false;
        }
        GetAppUpgradeReward o = (GetAppUpgradeReward) other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the value, with 0 meaning not computed. Example:
        // type "1" (49) alone gives 0, 0, then 0*37 + 49 = 49.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetAppUpgradeReward> {

        public String cellphone;
        public String accessToken;
        public String type;

        public Builder() {
        }

        /**
         * Copies all three values from an existing message; a null argument leaves the builder
         * empty.
         */
        public Builder(GetAppUpgradeReward message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
        }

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
        public GetAppUpgradeReward build() {
            // Throws if any of the three REQUIRED fields is still null.
            checkRequiredFields();
            return new GetAppUpgradeReward(this);
        }
    }

}
