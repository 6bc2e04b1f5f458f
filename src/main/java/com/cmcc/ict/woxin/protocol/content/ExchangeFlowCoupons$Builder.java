/*
 * Builds an ExchangeFlowCoupons message from cellphone, accessToken and sn. The builder starts
 * empty or is seeded from an existing message, is adjusted through chained setters, and ends with
 * build().
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ExchangeFlowCoupons$Builder extends Message$Builder<ExchangeFlowCoupons> {

    public String cellphone;

    public String accessToken;

    public String sn;

    public ExchangeFlowCoupons$Builder() {
    }

    public ExchangeFlowCoupons$Builder(ExchangeFlowCoupons message) {
        super(message);
        // Given null, the builder keeps all three fields null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.sn = message.sn;
    }

    public ExchangeFlowCoupons$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public ExchangeFlowCoupons$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ExchangeFlowCoupons$Builder sn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public ExchangeFlowCoupons build() {
        // Runs before the message constructor, so a failed check stops build().
        checkRequiredFields();
        return new ExchangeFlowCoupons(this);
    }
}
