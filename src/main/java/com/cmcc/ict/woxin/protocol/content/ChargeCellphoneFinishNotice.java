/*
 * Immutable Wire protobuf message with six required string fields under tags 1 to 6: cellphone,
 * accessToken, type, chargeCellphone, snid and payFee. Values arrive through the public
 * constructor, which stores them unchecked, or through the nested Builder, whose build rejects any
 * null required field before handing its fields to a private constructor. equals and the cached
 * hashCode use exactly these six fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 话费充值完成通知
 */
public final class ChargeCellphoneFinishNotice extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_CHARGECELLPHONE = "";
    public static final String DEFAULT_SNID = "";
    public static final String DEFAULT_PAYFEE = "";

    private static final long serialVersionUID = 0L;

    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * 类型
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    /**
     * 充值号码
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String chargeCellphone;

    /**
     * 流水号
     */
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String snid;

    /**
     * 支付额度
     */
    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String payFee;

    /**
     * Parameter order matches the tag numbers; since all six are strings, the compiler cannot
     * catch two swapped arguments.
     */
    public ChargeCellphoneFinishNotice(String cellphone, String accessToken, String type, String chargeCellphone, String snid, String payFee) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.chargeCellphone = chargeCellphone;
        this.snid = snid;
        this.payFee = payFee;
    }

    private ChargeCellphoneFinishNotice(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.chargeCellphone, builder.snid, builder.payFee);
        // Must follow this(...), the first statement Java allows; it passes the builder to Wire's
        // Message base class for state that class keeps beyond the six fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChargeCellphoneFinishNotice)) return false;
        ChargeCellphoneFinishNotice other = (ChargeCellphoneFinishNotice) o;
        // Short-circuits on the first differing field, using Message's null-tolerant equals
        // helper, so two nulls in the same field count as equal.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(type, other.type)
                && equals(chargeCellphone, other.chargeCellphone)
                && equals(snid, other.snid)
                && equals(payFee, other.payFee);
    }

    @Override
    public int hashCode() {
        // Caches the folded hash in Message's hashCode field: with only snid "1" (hash 49) set,
        // the fold reaches 49 at tag 5 and 49 * 37 + 0 = 1813 after payFee. A final result of 0 is
        // indistinguishable from not computed, so it is recomputed.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (chargeCellphone != null ? chargeCellphone.hashCode() : 0);
            result = result * 37 + (snid != null ? snid.hashCode() : 0);
            result = result * 37 + (payFee != null ? payFee.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Its public fields can be assigned directly or through setters that return this for chaining;
     * a builder keeps its values after build and can be reused.
     */
    public static final class Builder extends Message.Builder<ChargeCellphoneFinishNotice> {

        public String cellphone;
        public String accessToken;
        public String type;
        public String chargeCellphone;
        public String snid;
        public String payFee;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise all six values are copied for editing.
         */
        public Builder(ChargeCellphoneFinishNotice message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.chargeCellphone = message.chargeCellphone;
            this.snid = message.snid;
            this.payFee = message.payFee;
        }

        /**
         * 手机号码
         */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        /**
         * 令牌
         */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * 类型
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * 充值号码
         */
        public Builder chargeCellphone(String chargeCellphone) {
            this.chargeCellphone = chargeCellphone;
            return this;
        }

        /**
         * 流水号
         */
        public Builder snid(String snid) {
            this.snid = snid;
            return this;
        }

        /**
         * 支付额度
         */
        public Builder payFee(String payFee) {
            this.payFee = payFee;
            return this;
        }

        @Override
        public ChargeCellphoneFinishNotice build() {
            // Throws when any REQUIRED field is null, so snid, payFee and the rest must all be set
            // before build.
            checkRequiredFields();
            return new ChargeCellphoneFinishNotice(this);
        }
    }
}
