/*
 * Immutable Wire message holding three required strings, cellphone, password and smsCode, at tags
 * 1, 2 and 3. A Builder gathers the values through chainable setters. build() runs the
 * required-field check and then the private constructor, which forwards to the public one and
 * registers the builder with the base class. equals and hashCode read the same three fields, and
 * the hash is cached once computed.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ResetPassword extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_SMSCODE = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String password;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String smsCode;

    public ResetPassword(String cellphone, String password, String smsCode) {
        this.cellphone = cellphone;
        this.password = password;
        this.smsCode = smsCode;
    }

    /**
     * Assigns the fields through the public constructor first, then calls setBuilder so that
     * builder-held state carries over to the base class.
     */
    private ResetPassword(Builder builder) {
        this(builder.cellphone, builder.password, builder.smsCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ResetPassword)) return false;
        ResetPassword other = (ResetPassword) o;
        return equals(cellphone, other.cellphone)
                && equals(password, other.password)
                && equals(smsCode, other.smsCode);
    }

    @Override
    public int hashCode() {
        // The hash is cached, but a result of 0 is never kept, so it is recomputed on each call.
        // Example: values a, b, c give 3687*37+99 = 136518.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResetPassword> {

        public String cellphone;
        public String password;
        public String smsCode;

        public Builder() {
        }

        /**
         * Starts from an existing message so it can be edited; a null message gives an empty
         * builder.
         */
        public Builder(ResetPassword message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.password = message.password;
            this.smsCode = message.smsCode;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder smsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        @Override
        public ResetPassword build() {
            // Fails if any of the three fields is null, so a partly filled builder never becomes a
            // message.
            checkRequiredFields();
            return new ResetPassword(this);
        }
    }
}
