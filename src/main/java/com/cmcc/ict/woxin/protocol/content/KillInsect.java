/*
 * Request message holding five required strings: a cellphone, an access token, an isOther value, a
 * second cellphone and a goods id. A caller either passes all five values to the public
 * constructor or fills a Builder through its chained setters and calls build(). build() checks the
 * required fields first and then goes through the private constructor, which also hands the
 * builder to setBuilder. The fields are final, so an instance never changes; equals compares all
 * five, and hashCode combines the same five once and keeps the result in the inherited hashCode
 * field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 杀虫
 *
 */
public final class KillInsect extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_ISOTHER = "";
    public static final String DEFAULT_OTHERCELLPHONE = "";
    public static final String DEFAULT_GOODSID = "";

    // 手机号码
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;

    // 口令
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String accessToken;

    // 是否为他人杀虫
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String isOther;

    // 被助力人的手机号码
    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String otherCellphone;

    // 商品编号
    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
    public final String goodsId;

    /**
     * Stores the values exactly as given and checks none of them, so a null here is accepted; only
     * Builder.build() enforces the REQUIRED labels.
     */
    public KillInsect(String cellphone, String accessToken, String isOther, String otherCellphone, String goodsId) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.isOther = isOther;
        this.otherCellphone = otherCellphone;
        this.goodsId = goodsId;
    }

    /**
     * Java requires this(...) to run first, so the final fields are set before setBuilder passes
     * the builder's remaining state to the Message base class.
     */
    private KillInsect(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.isOther, builder.otherCellphone, builder.goodsId);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The equals(a, b) helper inherited from Message is used for each field, so two messages
        // whose matching fields are both null count as equal.
        if (other == this) return true;
        if (!(other instanceof KillInsect)) return false;
        KillInsect o = (KillInsect) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(isOther, o.isOther)
                && equals(otherCellphone, o.otherCellphone)
                && equals(goodsId, o.goodsId);
    }

    @Override
    public int hashCode() {
        // A stored 0 is read as "not computed yet", so a message whose fields all hash to 0 (for
        // example all null) is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each field is folded in as result * 37 + h, with null counting as 0 and int overflow
            // wrapping; with only goodsId set the result is just goodsId.hashCode().
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (isOther != null ? isOther.hashCode() : 0);
            result = result * 37 + (otherCellphone != null ? otherCellphone.hashCode() : 0);
            result = result * 37 + (goodsId != null ? goodsId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<KillInsect> {

        public String cellphone;
        public String accessToken;
        public String isOther;
        public String otherCellphone;
        public String goodsId;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so a changed copy can be built; with a null
         * message every field stays null after super(message) runs.
         */
        public Builder(KillInsect message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.isOther = message.isOther;
            this.otherCellphone = message.otherCellphone;
            this.goodsId = message.goodsId;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder isOther(String isOther) {
            this.isOther = isOther;
            return this;
        }

        public Builder otherCellphone(String otherCellphone) {
            this.otherCellphone = otherCellphone;
            return this;
        }

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        @Override
        public KillInsect build() {
            // Fails if any REQUIRED field is still null, so all five values must be set before
            // build() is called.
            checkRequiredFields();
            return new KillInsect(this);
        }
    }
}
