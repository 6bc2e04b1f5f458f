/*
 * Immutable Wire protobuf message holding four required strings: the notifier's phone number and
 * access token, the phone number being notified, and a type string. Instances come either from the
 * public constructor, which checks nothing, or from Builder.build(), which rejects null required
 * fields before passing the values to the private constructor. equals and hashCode compare all
 * four fields in tag order 1 to 4, and the hash is cached after the first call.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 通知谁偷了我金币
 */
public final class StealFlowCoinNotice extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TARGET = "";
    public static final String DEFAULT_TYPE = "";

    /**
     * 通知者的手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 通知者的访问令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * 被通知者的手机号
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String target;

    /**
     * 类型
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String type;

    /**
     * All four parameters are Strings in tag order. Swapping two arguments still compiles but puts
     * values under the wrong tags when encoded.
     */
    public StealFlowCoinNotice(String cellphone, String accessToken, String target, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.target = target;
        this.type = type;
    }

    private StealFlowCoinNotice(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.target, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StealFlowCoinNotice)) return false;
        StealFlowCoinNotice o = (StealFlowCoinNotice) other;
        // Wire's static equals helper counts two nulls as equal, so fields left unset on both
        // sides do not break equality.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(target, o.target)
                && equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Same 37-multiplier scheme stretched to four fields. Cellphone "a" (97) with the rest
            // null gives 97*37^3 = 4913341.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (target != null ? target.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StealFlowCoinNotice> {

        public String cellphone;
        public String accessToken;
        public String target;
        public String type;

        public Builder() {
        }

        /**
         * The null check comes after the super call, so passing null yields a builder whose four
         * fields all stay null, the same as the no-argument constructor.
         */
        public Builder(StealFlowCoinNotice message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.target = message.target;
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

        public Builder target(String target) {
            this.target = target;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @Override
        public StealFlowCoinNotice build() {
            // Throws if any of the four REQUIRED fields, including type, is still null; an empty
            // string counts as set.
            checkRequiredFields();
            return new StealFlowCoinNotice(this);
        }
    }

}
