/*
 * Defines an immutable Wire protocol-buffer message of nine required string fields, tagged 1 to 9,
 * along with a mutable Builder that assembles it. Callers can pass all nine values to the public
 * constructor, which stores them without checks. They can instead set values on a Builder, whose
 * build() first runs Wire's required-field check and then hands itself to the private constructor.
 * Once a message is built its fields cannot change. equals compares all nine values, and hashCode
 * folds them into one int that it caches in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UpdateWXPulicServiceAccount extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not apply these defaults, so a field that is never set holds null rather
     * than the empty string.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_ACCOUNT = "";
    public static final String DEFAULT_PUBSYSID = "";
    public static final String DEFAULT_COMPANY = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_TAG = "";

    /**
     * The tag number, not the field name or declaration order, identifies this value in the
     * encoded bytes, so renumbering a tag breaks reading of data written under the old number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String account;

    @ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String pubsysId;

    @ProtoField(tag = 6, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String company;

    @ProtoField(tag = 7, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String name;

    @ProtoField(tag = 8, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String city;

    @ProtoField(tag = 9, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String tag;

    /**
     * Stores the arguments exactly as given, nulls included, and skips the required-field check
     * that Builder.build() performs.
     */
    public UpdateWXPulicServiceAccount(String cellphone, String accessToken, String type, String account, String pubsysId, String company, String name, String city, String tag) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.account = account;
        this.pubsysId = pubsysId;
        this.company = company;
        this.name = name;
        this.city = city;
        this.tag = tag;
    }

    private UpdateWXPulicServiceAccount(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.account, builder.pubsysId, builder.company, builder.name, builder.city, builder.tag);
        // Gives the builder to the base Message after the fields are copied, so the message can
        // also keep any state the builder carries beyond these nine fields, such as unknown
        // fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UpdateWXPulicServiceAccount)) return false;
        UpdateWXPulicServiceAccount other = (UpdateWXPulicServiceAccount) o;
        // The inherited two-argument equals treats two nulls as equal, so two messages that leave
        // the same fields unset still compare equal.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(type, other.type)
                && equals(account, other.account)
                && equals(pubsysId, other.pubsysId)
                && equals(company, other.company)
                && equals(name, other.name)
                && equals(city, other.city)
                && equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means the hash has not been computed yet, so a message whose fields really combine
        // to 0, such as one with every field null, is recomputed on every call.
        if (result == 0) {
            // Each later step multiplies the running value by 37 before it adds the next field's
            // hash, with null counting as 0, so field order matters. With only cellphone "a" set
            // (hash 97), the result is 97 times 37 to the eighth power, wrapped by int overflow.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (account != null ? account.hashCode() : 0);
            result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
            result = result * 37 + (company != null ? company.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (tag != null ? tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable collector of field values. Its fields are public and can be assigned directly, or
     * set through the chained setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<UpdateWXPulicServiceAccount> {

        public String cellphone;
        public String accessToken;
        public String type;
        public String account;
        public String pubsysId;
        public String company;
        public String name;
        public String city;
        public String tag;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message for copy-and-modify use. A null message leaves
         * every field null, just like the no-argument constructor.
         */
        public Builder(UpdateWXPulicServiceAccount message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.account = message.account;
            this.pubsysId = message.pubsysId;
            this.company = message.company;
            this.name = message.name;
            this.city = message.city;
            this.tag = message.tag;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder pubsysId(String pubsysId) {
            this.pubsysId = pubsysId;
            return this;
        }

        public Builder company(String company) {
            this.company = company;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public UpdateWXPulicServiceAccount build() {
            // Throws if any REQUIRED field is still null, so every message that comes out of
            // build() has all nine fields set.
            checkRequiredFields();
            return new UpdateWXPulicServiceAccount(this);
        }
    }
}
