/*
 * Immutable Wire protobuf message identifying one notice to update. It carries four required
 * strings: phone number, access token, notice id and notice type. A message is made directly
 * through the public constructor or through Builder.build(), which first checks that every
 * REQUIRED field is non-null. equals and the cached hashCode both run over the four fields in tag
 * order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class UpdateNotice extends com.squareup.wire.Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_NOTICEID = "";
    public static final String DEFAULT_TYPE = "";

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
     * 通知ID
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String noticeId;

    /**
     * 通知类型
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String type;

    /**
     * Stores the arguments unchecked; noticeId is tag 3 and type is tag 4, so their order matters
     * even though both are Strings.
     */
    public UpdateNotice(String cellphone, String accessToken, String noticeId, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.noticeId = noticeId;
        this.type = type;
    }

    private UpdateNotice(Builder builder) {
        // setBuilder is called after the delegated constructor so the builder's unknown fields are
        // kept.
        this(builder.cellphone, builder.accessToken, builder.noticeId, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UpdateNotice)) return false;
        UpdateNotice o = (UpdateNotice) other;
        // Every field takes part, so the same noticeId with a different type or token is a
        // different message.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(noticeId, o.noticeId)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cellphone "a" (97) with the rest null gives 97*37^3 = 4913341. A zero result is not
            // cached and is recomputed next call.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (noticeId != null ? noticeId.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, fluent holder: each setter returns this, so calls chain before a single build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateNotice> {

        public String cellphone;
        public String accessToken;
        public String noticeId;
        public String type;

        public Builder() {
        }

        /**
         * Copies all four fields from an existing message for editing. A null message returns
         * early with them null.
         */
        public Builder(UpdateNotice message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.noticeId = message.noticeId;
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

        public Builder noticeId(String noticeId) {
            this.noticeId = noticeId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @Override
        public UpdateNotice build() {
            // Throws if cellphone, accessToken, noticeId or type is still null.
            checkRequiredFields();
            return new UpdateNotice(this);
        }
    }

}
