/*
 * Immutable Wire message with three required string fields, cellphone, accessToken and
 * creditAmount, at tags 1 to 3. creditAmount is text, so no numeric parsing or range check happens
 * here. Values come either from the public constructor or from Builder.build(), which checks the
 * required fields before constructing. equals and the cached hashCode both cover all three fields
 * in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SetCreditAmount extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_CREDITAMOUNT = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String creditAmount;

    /**
     * Assigns the values as given; nulls are accepted here and only build() rejects them.
     */
    public SetCreditAmount(String cellphone, String accessToken, String creditAmount) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.creditAmount = creditAmount;
    }

    /**
     * Once the fields are set, setBuilder hands builder-held state to the Wire base class.
     */
    private SetCreditAmount(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.creditAmount);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SetCreditAmount)) return false;
        SetCreditAmount other = (SetCreditAmount) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(creditAmount, other.creditAmount);
    }

    @Override
    public int hashCode() {
        // Example: values a, b, c hash to 136518, and that value is stored. An all-null message
        // hashes to 0 and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (creditAmount != null ? creditAmount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetCreditAmount> {

        public String cellphone;
        public String accessToken;
        public String creditAmount;

        public Builder() {
        }

        /**
         * Copy constructor for changing a message: set a new creditAmount through the setter and
         * build again. A null message leaves all fields null.
         */
        public Builder(SetCreditAmount message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.creditAmount = message.creditAmount;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder creditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
            return this;
        }

        @Override
        public SetCreditAmount build() {
            // Throws if any of the three fields is still null.
            checkRequiredFields();
            return new SetCreditAmount(this);
        }
    }
}
