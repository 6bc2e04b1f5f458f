/*
 * Immutable Wire protobuf message with two required strings, a phone number and an access token,
 * used as a notice to sync real-name information. It is built either directly through the public
 * constructor or through Builder.build(), which checks that both fields are non-null first. equals
 * and the cached hashCode use both fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 同步实名信息通知
 */
public final class SyncTrueNameInfo extends com.squareup.wire.Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    /**
     * 手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 访问令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * No null check happens here; only build() enforces the two REQUIRED fields.
     */
    public SyncTrueNameInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private SyncTrueNameInfo(Builder builder) {
        // setBuilder follows the field copy so unknown fields held by the builder reach the
        // message too.
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SyncTrueNameInfo)) return false;
        SyncTrueNameInfo o = (SyncTrueNameInfo) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Two-field hash: cellphone "a" (97) with accessToken null gives 97*37 = 3589. A
            // computed 0 is never cached and is recomputed on each call.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<SyncTrueNameInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message so one can be changed and rebuilt. A null
         * message returns early and leaves both fields null.
         */
        public Builder(SyncTrueNameInfo message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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
        public SyncTrueNameInfo build() {
            // Throws if cellphone or accessToken is still null.
            checkRequiredFields();
            return new SyncTrueNameInfo(this);
        }
    }

}
