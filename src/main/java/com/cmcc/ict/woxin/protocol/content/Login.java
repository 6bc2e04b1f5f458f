/*
 * Message holding two required strings, a cellphone and a password. It is built either through the
 * public constructor or through a Builder whose build() checks the required fields first. equals
 * compares both fields, and hashCode caches its combined value in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Login extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_PASSWORD = "";

    // 手机号
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;

    // 密码
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String password;

    /**
     * Takes both values as given, without the required-field check that Builder.build() performs.
     */
    public Login(String cellphone, String password) {
        this.cellphone = cellphone;
        this.password = password;
    }

    private Login(Builder builder) {
        this(builder.cellphone, builder.password);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Login)) return false;
        Login o = (Login) other;
        return equals(cellphone, o.cellphone)
                && equals(password, o.password);
    }

    @Override
    public int hashCode() {
        // A cached 0 means "not computed yet"; with cellphone null and password "x" the result is
        // 0 * 37 + 120 = 120.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Login> {

        public String cellphone;
        public String password;

        public Builder() {

        }

        /**
         * Seeds the builder from an existing message for editing; with a null message both fields
         * stay null.
         */
        public Builder(Login message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.password = message.password;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        @Override
        public Login build() {
            // Fails if cellphone or password is still null, so both must be set before build().
            checkRequiredFields();
            return new Login(this);
        }
    }
}
