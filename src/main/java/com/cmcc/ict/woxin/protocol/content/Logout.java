/*
 * Message holding one required string, a cellphone. It is built either from the public constructor
 * or from a Builder whose build() checks that the field is set. equals and hashCode depend on that
 * single field, and the hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Logout extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";

    // 手机号
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;

    /**
     * Accepts a null cellphone; only Builder.build() enforces the REQUIRED label.
     */
    public Logout(String cellphone) {
        this.cellphone = cellphone;
    }

    private Logout(Builder builder) {
        this(builder.cellphone);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Logout)) return false;
        return equals(cellphone, ((Logout) other).cellphone);
    }

    @Override
    public int hashCode() {
        // With a null cellphone the hash is 0, which also means "not cached", so it is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Logout> {

        public String cellphone;

        public Builder() {

        }

        /**
         * Copies the cellphone from an existing message; a null message leaves it null.
         */
        public Builder(Logout message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        @Override
        public Logout build() {
            // Fails if the cellphone is still null.
            checkRequiredFields();
            return new Logout(this);
        }
    }

}
