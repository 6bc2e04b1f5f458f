/*
 * Defines an immutable Wire protocol-buffer message with three required strings, cellphone,
 * accessToken and name, and a Builder to assemble it. A message comes either from the public
 * constructor, which does no checking, or from Builder.build(), which validates the required
 * fields and then copies the builder through the private constructor. Equality and hashing depend
 * on these three values alone.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UploadActivityPv extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are never applied, so an unset field is null, not the empty string.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_NAME = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String name;

    /**
     * Takes the three values as they are. Nulls are allowed here even though every field is
     * labelled REQUIRED.
     */
    public UploadActivityPv(String cellphone, String accessToken, String name) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.name = name;
    }

    private UploadActivityPv(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.name);
        // Runs after the field copy so the base Message can also pick up builder state beyond the
        // three values, such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UploadActivityPv)) return false;
        UploadActivityPv other = (UploadActivityPv) o;
        // The class is final, so passing the instanceof test means the exact same type. The values
        // are then compared pairwise, and two nulls count as equal.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(name, other.name);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Computed once and then cached. For cellphone "a" with accessToken and name null, the
        // steps give 97, then 3589, then 132793.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UploadActivityPv> {

        public String cellphone;
        public String accessToken;
        public String name;

        public Builder() {
        }

        /**
         * Copies an existing message's values into a fresh builder, or leaves them all null when
         * the message is null.
         */
        public Builder(UploadActivityPv message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.name = message.name;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public UploadActivityPv build() {
            // A null field makes this throw. An empty string is not null, so it passes the check.
            checkRequiredFields();
            return new UploadActivityPv(this);
        }
    }
}
