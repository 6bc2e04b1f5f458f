/*
 * Immutable Wire protobuf message of four required strings: cellphone, accessToken, ext1 and ext2
 * on tags 1 to 4. Values arrive either through the public constructor, which stores them
 * unchecked, or through Builder. Builder's build() confirms all four are non-null before
 * delegating to the private constructor. Equality covers all four fields, and the hash combines
 * them with a multiplier of 37 in declaration order and is cached after first use.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Order30DaysIr extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_EXT1 = "";
    public static final String DEFAULT_EXT2 = "";

    /**
     * cellphone 号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * accessToken 号码
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * ext1
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String ext1;

    /**
     * ext2
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String ext2;

    /**
     * Does no validation: a null passed for any tag is kept, and only build() would have caught
     * it.
     */
    public Order30DaysIr(String cellphone, String accessToken, String ext1, String ext2) {

        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    private Order30DaysIr(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.ext1, builder.ext2);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Order30DaysIr))
            return false;
        Order30DaysIr other = (Order30DaysIr) o;
        // All four fields must match; the && chain stops at the first difference.
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
                && equals(ext1, other.ext1) && equals(ext2, other.ext2);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Order matters. Swapping the values of ext1 and ext2 gives a different hash, because
            // each earlier field is multiplied by 37 once more for every later field.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (ext1 != null ? ext1.hashCode() : 0);
            result = result * 37 + (ext2 != null ? ext2.hashCode() : 0);
            // Stored in the inherited field so later calls return it without rehashing; caching
            // holds because every field is final.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Order30DaysIr> {

        public String cellphone;
        public String accessToken;
        public String ext1;
        public String ext2;

        public Builder() {
        }

        /**
         * Starts from a copy of an existing message; a null argument yields a builder with all
         * four fields unset.
         */
        public Builder(Order30DaysIr message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.ext1 = message.ext1;
            this.ext2 = message.ext2;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder ext1(String ext1) {
            this.ext1 = ext1;
            return this;
        }

        public Builder ext2(String ext2) {
            this.ext2 = ext2;
            return this;
        }

        @Override
        public Order30DaysIr build() {
            // Throws if any of the four fields is still null, so this path never creates a partly
            // filled message.
            checkRequiredFields();
            return new Order30DaysIr(this);
        }
    }

}
