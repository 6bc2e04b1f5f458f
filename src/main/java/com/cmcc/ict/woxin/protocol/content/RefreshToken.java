/*
 * Immutable Wire message with two required string fields, cellphone (tag 1) and token (tag 2). A
 * Builder collects the values, and build() validates them before passing the builder to the
 * private constructor. equals and hashCode use both fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class RefreshToken extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_TOKEN = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String token;

    /**
     * Direct construction has no required-field check, so null values pass straight through.
     */
    public RefreshToken(String cellphone, String token) {
        this.cellphone = cellphone;
        this.token = token;
    }

    private RefreshToken(Builder builder) {
        this(builder.cellphone, builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RefreshToken)) return false;
        RefreshToken other = (RefreshToken) o;
        return equals(cellphone, other.cellphone)
                && equals(token, other.token);
    }

    @Override
    public int hashCode() {
        // Zero marks a value that is not cached yet. Example: cellphone a (97) and token b (98)
        // give 97*37+98 = 3687, which is then stored for later calls.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RefreshToken> {

        public String cellphone;
        public String token;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message so that one of them can be changed; a null
         * message leaves both fields null.
         */
        public Builder(RefreshToken message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.token = message.token;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public RefreshToken build() {
            // Rejects the build when either field is still null.
            checkRequiredFields();
            return new RefreshToken(this);
        }
    }
}
