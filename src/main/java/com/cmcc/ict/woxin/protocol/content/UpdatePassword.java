/*
 * Immutable Wire protobuf message for a password change, carrying a phone number, the new password
 * and the old password, all required strings. It is created through the public constructor or
 * through Builder.build(), which rejects null required fields and then passes the values to the
 * private constructor. equals and the cached hashCode include both password fields along with the
 * phone number.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 修改密码
 */
public final class UpdatePassword extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_OLDPASSWORD = "";

    /**
     * 手机号
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 新密码
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String password;

    /**
     * 原密码
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String oldPassword;

    /**
     * Parameter order is cellphone, new password, old password, matching tags 2 and 3; passing the
     * old password second would swap their meaning in the encoded message.
     */
    public UpdatePassword(String cellphone, String password, String oldPassword) {
        this.cellphone = cellphone;
        this.password = password;
        this.oldPassword = oldPassword;
    }

    private UpdatePassword(Builder builder) {
        // setBuilder follows the field copy so unknown fields from the builder are carried over.
        this(builder.cellphone, builder.password, builder.oldPassword);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UpdatePassword)) return false;
        UpdatePassword o = (UpdatePassword) other;
        // Both passwords are compared, so requests that differ only in oldPassword are unequal.
        return equals(cellphone, o.cellphone)
                && equals(password, o.password)
                && equals(oldPassword, o.oldPassword);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cellphone "a" (97) with both passwords null gives 97*37*37 = 132793. A result of 0
            // is recomputed on every call.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (oldPassword != null ? oldPassword.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UpdatePassword> {

        public String cellphone;
        public String password;
        public String oldPassword;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message. A null message leaves all three fields null.
         */
        public Builder(UpdatePassword message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.password = message.password;
            this.oldPassword = message.oldPassword;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder oldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
            return this;
        }

        @Override
        public UpdatePassword build() {
            // Throws if cellphone, password or oldPassword is still null; empty strings are
            // accepted.
            checkRequiredFields();
            return new UpdatePassword(this);
        }
    }

}
