/*
 * Prepares an ExchangeMyFreeDataFlow message holding cellphone, accessToken and exchangeCount,
 * either from nothing or from a copy of an existing message. Setters overwrite and return the
 * builder, and build() validates the fields before creating the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ExchangeMyFreeDataFlow$Builder extends Message$Builder<ExchangeMyFreeDataFlow> {

    public String cellphone;

    public String accessToken;

    public String exchangeCount;

    public ExchangeMyFreeDataFlow$Builder() {
    }

    public ExchangeMyFreeDataFlow$Builder(ExchangeMyFreeDataFlow message) {
        super(message);
        // No copy is made for a null message, so every field stays null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.exchangeCount = message.exchangeCount;
    }

    public ExchangeMyFreeDataFlow$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public ExchangeMyFreeDataFlow$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The count is stored as text without parsing, so no numeric validation happens here.
     */
    public ExchangeMyFreeDataFlow$Builder exchangeCount(String exchangeCount) {
        this.exchangeCount = exchangeCount;
        return this;
    }

    @Override
    public ExchangeMyFreeDataFlow build() {
        // A failure at this check prevents the message from being constructed.
        checkRequiredFields();
        return new ExchangeMyFreeDataFlow(this);
    }
}
