/*
 * Immutable Wire protobuf message for a petrol-card request. It holds four required strings: phone
 * number, token, pubsysId and account, under tags 1 to 4. A Builder gathers them, and build()
 * rejects any left null before calling the private constructor, which delegates to the public one.
 * Equality and the cached hash combine all four fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取加油卡信息的命令部分
 */
public final class GetPetrolCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * One empty-string default per field. The constructors store arguments unchanged and never
     * fall back to these.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_PUBSYSID = "";
    public static final String DEFAULT_ACCOUNT = "";

    /** 手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 登录接口返回的短时令牌 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /** pubsys 标识 */
    @ProtoField(tag = 3, type = STRING, label = Label.REQUIRED)
    public final String pubsysId;

    /** 账户 */
    @ProtoField(tag = 4, type = STRING, label = Label.REQUIRED)
    public final String account;

    /**
     * Assigns the four arguments unchanged. Unlike build(), it does not reject nulls.
     */
    public GetPetrolCardInfo(String cellphone, String accessToken, String pubsysId, String account) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.pubsysId = pubsysId;
        this.account = account;
    }

    private GetPetrolCardInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.pubsysId, builder.account);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPetrolCardInfo)) {
            return false;
        }
        GetPetrolCardInfo other = (GetPetrolCardInfo) obj;
        // All four fields must match under the null-safe helper. A single differing account makes
        // the messages unequal.
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
                && equals(pubsysId, other.pubsysId) && equals(account, other.account);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step is result*37 plus the next hash, with null counting as 0. If all four
            // fields are "a" (97), the steps give 3686, then 136479, then 5049820. Long strings
            // can overflow int and wrap silently, which is harmless for hashing.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
            result = result * 37 + (account != null ? account.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPetrolCardInfo> {

        public String cellphone;
        public String accessToken;
        public String pubsysId;
        public String account;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing message. A null message leaves them null.
         */
        public Builder(GetPetrolCardInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
            pubsysId = message.pubsysId;
            account = message.account;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder pubsysId(String pubsysId) {
            this.pubsysId = pubsysId;
            return this;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        @Override
        public GetPetrolCardInfo build() {
            // Throws if any of the four required fields is null.
            checkRequiredFields();
            return new GetPetrolCardInfo(this);
        }
    }

}
