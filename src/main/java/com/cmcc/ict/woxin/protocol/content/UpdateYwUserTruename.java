/*
 * Defines an immutable Wire protocol-buffer message with three required strings, cellphone,
 * accessToken and truename, and a Builder that fills them in. Builder.build() checks that all
 * three are set before it passes itself to the private constructor, while the public constructor
 * accepts any values, including null. equals and hashCode cover exactly these three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateYwUserTruename extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * A field left unset stays null, because neither constructor falls back to these values.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TRUENAME = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String truename;

    /**
     * Bypasses the required-field check, so a message made here can hold nulls that build() would
     * reject.
     */
    public UpdateYwUserTruename(String cellphone, String accessToken, String truename) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.truename = truename;
    }

    private UpdateYwUserTruename(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.truename);
        // Lets the base Message take over builder state beyond the three fields, such as unknown
        // fields, after the values are assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UpdateYwUserTruename)) return false;
        UpdateYwUserTruename other = (UpdateYwUserTruename) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(truename, other.truename);
    }

    @Override
    public int hashCode() {
        // Reuses the cached value unless it is 0. With cellphone "a" and the other two fields
        // null, the result is 97 * 37 * 37 = 132793.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (truename != null ? truename.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UpdateYwUserTruename> {

        public String cellphone;
        public String accessToken;
        public String truename;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise the three values are copied so they can
         * be changed before a new build().
         */
        public Builder(UpdateYwUserTruename message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.truename = message.truename;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder truename(String truename) {
            this.truename = truename;
            return this;
        }

        @Override
        public UpdateYwUserTruename build() {
            // Throws when truename or either of the other fields is still null, so build() never
            // yields a message that breaks its REQUIRED labels.
            checkRequiredFields();
            return new UpdateYwUserTruename(this);
        }
    }
}
