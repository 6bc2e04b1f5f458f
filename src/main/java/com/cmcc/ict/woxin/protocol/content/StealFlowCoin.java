/*
 * Immutable Wire protobuf message carrying three required strings: the sender's phone number, its
 * access token and the target phone number whose coins are stolen. Messages come either from the
 * public constructor or from the nested Builder. The Builder's build() first rejects any required
 * field still null, then hands its values to the private constructor. equals and the cached
 * hashCode both cover the same three fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 偷金币
 */
public final class StealFlowCoin extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults named after each field. The Builder's fields start null rather than at
     * these values, so build() still needs each one set explicitly.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TARGET = "";

    /**
     * 自己的手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 访问令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * 被偷手机号
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String target;

    /**
     * Stores the values exactly as given and runs no required-field check, so a message made here
     * can hold nulls that build() would reject.
     */
    public StealFlowCoin(String cellphone, String accessToken, String target) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.target = target;
    }

    /**
     * setBuilder runs after the field copy so the message also keeps any unknown fields the
     * builder carried.
     */
    private StealFlowCoin(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.target);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StealFlowCoin)) return false;
        StealFlowCoin o = (StealFlowCoin) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(target, o.target);
    }

    @Override
    public int hashCode() {
        // A zero in the inherited cache means not yet computed. For example, cellphone "a" (hash
        // 97) with the other two fields null gives 97*37*37 = 132793, which is stored for later
        // calls. A message whose hash really is 0 is simply recomputed each time with the same
        // result.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (target != null ? target.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StealFlowCoin> {

        public String cellphone;
        public String accessToken;
        public String target;

        public Builder() {
        }

        public Builder(StealFlowCoin message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.target = message.target;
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

        @Override
        public StealFlowCoin build() {
            // Throws if cellphone, accessToken or target is still null; empty strings pass the
            // check.
            checkRequiredFields();
            return new StealFlowCoin(this);
        }
    }

}
