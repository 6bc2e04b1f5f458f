/*
 * Defines an immutable Wire protocol-buffer message with five required strings: cellphone,
 * accessToken, goodsId, count and type. Builder.build() verifies that all five are non-null and
 * then passes the builder to the private constructor, while the public constructor stores whatever
 * it is given. equals and hashCode work over the same five fields, and the hash is cached in the
 * inherited hashCode field after its first nonzero computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UseGoods extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Unset fields are null, not these values, because the constructors never read these defaults.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_GOODSID = "";
    public static final String DEFAULT_COUNT = "";
    public static final String DEFAULT_TYPE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String goodsId;

    /**
     * count is carried as a string rather than a number. Nothing in this class parses or
     * range-checks it, so any non-null text passes build().
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String count;

    @ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String type;

    /**
     * Accepts the five values unchecked, so nulls are possible here even though every field is
     * REQUIRED.
     */
    public UseGoods(String cellphone, String accessToken, String goodsId, String count, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.goodsId = goodsId;
        this.count = count;
        this.type = type;
    }

    private UseGoods(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.goodsId, builder.count, builder.type);
        // Lets the base Message take over builder state beyond the five fields, such as unknown
        // fields, once the values are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UseGoods)) return false;
        UseGoods other = (UseGoods) o;
        // Compares all five fields in turn and treats two nulls as equal. Because the class is
        // final, the instanceof test already fixes the exact type.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(goodsId, other.goodsId)
                && equals(count, other.count)
                && equals(type, other.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not yet computed. For cellphone "a" and all else null, the value is 97
        // multiplied by 37 four times, 182043817.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (goodsId != null ? goodsId.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UseGoods> {

        public String cellphone;
        public String accessToken;
        public String goodsId;
        public String count;
        public String type;

        public Builder() {
        }

        /**
         * Starts the builder from an existing message's five values, or leaves them all null when
         * the message is null.
         */
        public Builder(UseGoods message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.goodsId = message.goodsId;
            this.count = message.count;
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

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public Builder count(String count) {
            this.count = count;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @Override
        public UseGoods build() {
            // Throws if goodsId, count, type or either of the other fields is still null, so a
            // built message always has all five set.
            checkRequiredFields();
            return new UseGoods(this);
        }
    }
}
