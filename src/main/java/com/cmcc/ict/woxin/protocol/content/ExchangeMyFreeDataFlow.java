/*
 * Carries a cellphone, an access token and an exchange count as an immutable Wire protobuf message
 * with three REQUIRED string fields, tags 1 to 3. Values usually enter through the nested Builder.
 * Its chained setters fill public slots, build() checks that none of the required slots is null,
 * and the private constructor copies them into the final fields. equals and hashCode both work
 * over the same three fields, so messages with equal values hash alike.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExchangeMyFreeDataFlow extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    public static final String DEFAULT_EXCHANGECOUNT = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String exchangeCount;

    /**
     * This constructor does no required-field check, so nulls passed here reach the message; only
     * build() enforces the REQUIRED labels.
     */
    public ExchangeMyFreeDataFlow(String cellphone, String accessToken, String exchangeCount) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.exchangeCount = exchangeCount;
    }

    /**
     * Only build() calls this. After the values are copied, setBuilder lets the Message base take
     * over any state the builder holds beyond these three fields.
     */
    private ExchangeMyFreeDataFlow(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.exchangeCount);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ExchangeMyFreeDataFlow)) {
            return false;
        }
        ExchangeMyFreeDataFlow o = (ExchangeMyFreeDataFlow) other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(exchangeCount, o.exchangeCount);
    }

    @Override
    public int hashCode() {
        // The value is cached in the hashCode field inherited from Message, and 0 means not yet
        // computed; caching holds because every field is final. Example: cellphone "a" (hash 97)
        // with the other two null gives 97*37 = 3589, then 3589*37 = 132793.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (exchangeCount != null ? exchangeCount.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeMyFreeDataFlow> {

        public String cellphone;
        public String accessToken;
        public String exchangeCount;

        public Builder() {
        }

        public Builder(ExchangeMyFreeDataFlow message) {
            super(message);
            // A null source gives an empty builder whose fields all stay null.
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.exchangeCount = message.exchangeCount;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder exchangeCount(String exchangeCount) {
            this.exchangeCount = exchangeCount;
            return this;
        }

        @Override
        public ExchangeMyFreeDataFlow build() {
            // Throws if any REQUIRED field is still null, so build() never returns a partly filled
            // message.
            checkRequiredFields();
            return new ExchangeMyFreeDataFlow(this);
        }
    }

}
