/*
 * Immutable Wire protobuf message holding two required strings, a cellphone number and an access
 * token, under tags 1 and 2. It is made either directly through the public constructor or by
 * filling the nested Builder and calling build, which checks both fields first.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CareUserGrowth extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    private static final long serialVersionUID = 0L;

    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 安全令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Stores the values as given; unlike Builder.build it checks nothing, so nulls get through.
     */
    public CareUserGrowth(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private CareUserGrowth(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CareUserGrowth)) return false;
        CareUserGrowth other = (CareUserGrowth) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        // Message's hashCode field caches the result, with 0 meaning not yet computed: cellphone
        // "a" (hash 97) and a null token give 97 * 37 + 0 = 3589. Two null fields give 0, so that
        // hash is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CareUserGrowth> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        public Builder(CareUserGrowth message) {
            super(message);
            if (message == null) return;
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

        /**
         * 安全令牌
         */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public CareUserGrowth build() {
            // Throws when either REQUIRED field is still null, so the builder never yields an
            // incomplete message.
            checkRequiredFields();
            return new CareUserGrowth(this);
        }
    }
}
