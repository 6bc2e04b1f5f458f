/*
 * Assembles a DonateFlowCoupons message from four strings: cellphone, accessToken, donatarius and
 * sn. The builder can start empty or be seeded from an existing message, and it produces the
 * message through build(). Each setter overwrites its field and returns the builder, so calls can
 * chain in any order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DonateFlowCoupons$Builder extends Message$Builder<DonateFlowCoupons> {

    public String cellphone;

    public String accessToken;

    public String donatarius;

    public String sn;

    public DonateFlowCoupons$Builder() {
    }

    public DonateFlowCoupons$Builder(DonateFlowCoupons message) {
        super(message);
        // Copying is skipped for a null message, leaving all four fields null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.donatarius = message.donatarius;
        this.sn = message.sn;
    }

    public DonateFlowCoupons$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DonateFlowCoupons$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public DonateFlowCoupons$Builder donatarius(String donatarius) {
        this.donatarius = donatarius;
        return this;
    }

    public DonateFlowCoupons$Builder sn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public DonateFlowCoupons build() {
        // build() fails at this check before the message is created, not afterwards.
        checkRequiredFields();
        return new DonateFlowCoupons(this);
    }
}
