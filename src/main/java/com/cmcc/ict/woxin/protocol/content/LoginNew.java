/*
 * Message holding three required strings: a cellphone, a password and an SMS code. It is built
 * either from the public constructor or from a Builder whose build() rejects missing fields before
 * calling the private constructor. equals compares all three fields, and hashCode computes a
 * combined value once and caches it in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LoginNew extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_SMSCODE = "";

    // 手机号
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;

    // 密码
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String password;

    // 短信验证码
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String smsCode;

    /**
     * Assigns the three values with no null check; only the Builder path enforces the REQUIRED
     * labels.
     */
    public LoginNew(String cellphone, String password, String smsCode) {
        this.cellphone = cellphone;
        this.password = password;
        this.smsCode = smsCode;
    }

    /**
     * this(...) has to run first under Java rules, and setBuilder then hands the builder's
     * remaining state to the Message base class.
     */
    private LoginNew(Builder builder) {
        this(builder.cellphone, builder.password, builder.smsCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginNew)) return false;
        LoginNew o = (LoginNew) other;
        // Each field is compared with the inherited null-safe helper, so matching null fields do
        // not break equality.
        return equals(cellphone, o.cellphone)
                && equals(password, o.password)
                && equals(smsCode, o.smsCode);
    }

    @Override
    public int hashCode() {
        // 0 marks the cache as empty, so a message whose fields all hash to 0 is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            // Combined as ((h(cellphone) * 37) + h(password)) * 37 + h(smsCode), with null as 0
            // and overflow wrapping.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LoginNew> {

        public String cellphone;
        public String password;
        public String smsCode;

        public Builder() {
        }

        /**
         * Copies an existing message's three values into the builder; a null message leaves them
         * null.
         */
        public Builder(LoginNew message) {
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
        public LoginNew build() {
            // Fails while any of the three fields is null, so the SMS code must be set along with
            // the cellphone and the password.
            checkRequiredFields();
            return new LoginNew(this);
        }
    }

}
