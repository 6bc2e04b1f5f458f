/*
 * Immutable Wire message with three required strings, cellphone, password and smsCode, under tags
 * 1 to 3. Values reach it through the public constructor or through Builder. Builder's build()
 * checks the required fields before calling the private constructor, which also passes the builder
 * to setBuilder. Equality and the cached hash both cover all three fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Register extends Message {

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

    /**
     * Stores the arguments as given, nulls included; only build() enforces the REQUIRED label.
     */
    public Register(String cellphone, String password, String smsCode) {
        this.cellphone = cellphone;
        this.password = password;
        this.smsCode = smsCode;
    }

    private Register(Builder builder) {
        this(builder.cellphone, builder.password, builder.smsCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Register)) return false;
        Register other = (Register) o;
        // Compares field by field through the base class's null-safe equals helper, so two
        // messages with the same fields null are equal.
        return equals(cellphone, other.cellphone)
                && equals(password, other.password)
                && equals(smsCode, other.smsCode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Order matters: each step multiplies the running value by 37, so swapping the
            // password and smsCode values changes the result.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Register> {

        public String cellphone;
        public String password;
        public String smsCode;

        public Builder() {
        }

        /**
         * super(message) also copies base-class state; the early return on null leaves every field
         * null.
         */
        public Builder(Register message) {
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
        public Register build() {
            checkRequiredFields();
            return new Register(this);
        }
    }
}
