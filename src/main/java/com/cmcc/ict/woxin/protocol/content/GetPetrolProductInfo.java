/*
 * Immutable Wire protobuf message for a petrol-product request. It carries a phone number and a
 * short-lived token as required strings under tags 1 and 2. The nested Builder gathers them, and
 * build() verifies both before construction. Equality and the lazily cached hash rely on these two
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取油品商品信息的命令部分
 */
public final class GetPetrolProductInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    /** 手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 短时令牌 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /**
     * Assigns both strings directly. Presence is checked only by Builder.build(), not here.
     */
    public GetPetrolProductInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetPetrolProductInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPetrolProductInfo)) {
            return false;
        }
        GetPetrolProductInfo other = (GetPetrolProductInfo) obj;
        // Uses the base class's null-safe comparison for each field. Instances of other classes
        // with the same fields compare unequal.
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Fills the cache on first use, from cellphone's hash times 37 plus the token's hash, with
        // null counting as 0. A result of 0 is never cached.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPetrolProductInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * Builder seeded from a message. Passing null leaves both fields unset.
         */
        public Builder(GetPetrolProductInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public GetPetrolProductInfo build() {
            // Rejects a builder missing either field before the private constructor runs.
            checkRequiredFields();
            return new GetPetrolProductInfo(this);
        }
    }

}
