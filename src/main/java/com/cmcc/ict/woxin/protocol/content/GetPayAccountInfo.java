/*
 * Immutable Wire protobuf message for a pay-account request. It holds two required strings: a
 * phone number (tag 1) and a short-lived token (tag 2). The nested Builder collects both, and
 * build() checks that they are set before calling the private constructor. Equality and the cached
 * hash use both fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取支付账户信息的内容部分
 */
public final class GetPayAccountInfo extends Message {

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
     * Takes both values as given, including nulls, and runs no required-field check.
     */
    public GetPayAccountInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetPayAccountInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPayAccountInfo)) {
            return false;
        }
        GetPayAccountInfo other = (GetPayAccountInfo) obj;
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        // A computed hash is stored for later calls. For example, cellphone "a" (97) with a null
        // token gives 97*37+0 = 3589, which is then reused. Two nulls give 0, which counts as not
        // computed, so that hash is recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPayAccountInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * A null message leaves both fields null, so build() fails until both setters have been
         * called.
         */
        public Builder(GetPayAccountInfo message) {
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
        public GetPayAccountInfo build() {
            // Throws when cellphone or accessToken is null, before any instance is created.
            checkRequiredFields();
            return new GetPayAccountInfo(this);
        }
    }

}
