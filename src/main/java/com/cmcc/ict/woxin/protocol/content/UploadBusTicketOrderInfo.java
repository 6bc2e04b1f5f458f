/*
 * Defines an immutable Wire protocol-buffer message with five required strings: cellphone,
 * accessToken, from, to and time. A Builder gathers the values, build() checks that none is null,
 * and the private constructor copies them into the final fields. The public constructor takes all
 * five directly and does no validation. equals compares all five fields, and hashCode combines
 * them in declaration order and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UploadBusTicketOrderInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Neither constructor substitutes these values, so any field left unset remains null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_FROM = "";
    public static final String DEFAULT_TO = "";
    public static final String DEFAULT_TIME = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    /**
     * from, to and time are plain strings with no format check in this class, so any non-null
     * text, even an empty string, passes build().
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String from;

    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String to;

    @ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String time;

    /**
     * Assigns all five arguments unchecked, so it can produce a message with nulls that build()
     * would refuse.
     */
    public UploadBusTicketOrderInfo(String cellphone, String accessToken, String from, String to, String time) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.from = from;
        this.to = to;
        this.time = time;
    }

    private UploadBusTicketOrderInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.from, builder.to, builder.time);
        // Passes the builder to the base Message after the assignments so it can keep builder
        // state beyond the five fields, such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UploadBusTicketOrderInfo)) return false;
        UploadBusTicketOrderInfo other = (UploadBusTicketOrderInfo) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(from, other.from)
                && equals(to, other.to)
                && equals(time, other.time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Each earlier field is multiplied by 37 once more for every later field. So swapping the
        // from and to values generally changes the hash even though the same strings are present.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (from != null ? from.hashCode() : 0);
            result = result * 37 + (to != null ? to.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UploadBusTicketOrderInfo> {

        public String cellphone;
        public String accessToken;
        public String from;
        public String to;
        public String time;

        public Builder() {
        }

        /**
         * A null message leaves all five fields null. Otherwise the builder starts from the
         * message's values and can be edited and rebuilt.
         */
        public Builder(UploadBusTicketOrderInfo message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.from = message.from;
            this.to = message.to;
            this.time = message.time;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        @Override
        public UploadBusTicketOrderInfo build() {
            // Throws unless all five REQUIRED fields are non-null, so from, to and time must each
            // be given some value before the message exists.
            checkRequiredFields();
            return new UploadBusTicketOrderInfo(this);
        }
    }
}
