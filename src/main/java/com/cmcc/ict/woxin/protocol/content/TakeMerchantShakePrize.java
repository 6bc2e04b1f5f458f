/*
 * Immutable Wire protobuf message for claiming a prize, holding four required strings: phone
 * number, access token, a sequence id and a prize number. It is built either through the public
 * constructor, which checks nothing, or through the Builder, whose build() fails on any null
 * required field before calling the private constructor. equals compares all four fields, and
 * hashCode folds them in the same tag order with a multiplier of 37, caching the result after the
 * first nonzero computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 领取奖品
 */
public final class TakeMerchantShakePrize extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults per field. Nothing here assigns them to a message or builder, so a
     * fresh Builder still starts with null fields.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_SEQUENCEID = "";
    public static final String DEFAULT_PRIZENO = "";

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
     * 流水号
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String sequenceId;

    /**
     * 奖品编号
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String prizeNo;

    /**
     * Parameter order follows tags 1 to 4: cellphone, accessToken, sequenceId, prizeNo.
     */
    public TakeMerchantShakePrize(String cellphone, String accessToken, String sequenceId, String prizeNo) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.sequenceId = sequenceId;
        this.prizeNo = prizeNo;
    }

    private TakeMerchantShakePrize(Builder builder) {
        // The values are copied first, then setBuilder brings along the builder's unknown fields.
        this(builder.cellphone, builder.accessToken, builder.sequenceId, builder.prizeNo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TakeMerchantShakePrize)) return false;
        TakeMerchantShakePrize o = (TakeMerchantShakePrize) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(sequenceId, o.sequenceId)
                && equals(prizeNo, o.prizeNo);
    }

    @Override
    public int hashCode() {
        // Example: cellphone "a" (97) with the other three null gives 97*37^3 = 4913341. A field
        // change would alter this, but the fields are final, so the cache cannot go stale.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (sequenceId != null ? sequenceId.hashCode() : 0);
            result = result * 37 + (prizeNo != null ? prizeNo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TakeMerchantShakePrize> {

        public String cellphone;
        public String accessToken;
        public String sequenceId;
        public String prizeNo;

        public Builder() {
        }

        /**
         * Takes all four fields from an existing message. A null message returns right after the
         * super call, leaving them null.
         */
        public Builder(TakeMerchantShakePrize message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.sequenceId = message.sequenceId;
            this.prizeNo = message.prizeNo;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder sequenceId(String sequenceId) {
            this.sequenceId = sequenceId;
            return this;
        }

        public Builder prizeNo(String prizeNo) {
            this.prizeNo = prizeNo;
            return this;
        }

        @Override
        public TakeMerchantShakePrize build() {
            // Throws if any of cellphone, accessToken, sequenceId or prizeNo is still null; an
            // empty string passes.
            checkRequiredFields();
            return new TakeMerchantShakePrize(this);
        }
    }

}
