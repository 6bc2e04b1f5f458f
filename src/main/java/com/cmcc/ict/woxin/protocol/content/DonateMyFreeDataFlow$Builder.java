/*
 * Collects cellphone, accessToken, donatarius and donateCount for a DonateMyFreeDataFlow message,
 * starting empty or from an existing message. Chained setters or direct field writes fill it, and
 * build() validates the result and turns it into the message. The last value written to a field is
 * the one used.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DonateMyFreeDataFlow$Builder extends Message$Builder<DonateMyFreeDataFlow> {

    public String cellphone;

    public String accessToken;

    public String donatarius;

    public String donateCount;

    public DonateMyFreeDataFlow$Builder() {
    }

    public DonateMyFreeDataFlow$Builder(DonateMyFreeDataFlow message) {
        super(message);
        // A null message means nothing is copied, so every field remains null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.donatarius = message.donatarius;
        this.donateCount = message.donateCount;
    }

    public DonateMyFreeDataFlow$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DonateMyFreeDataFlow$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public DonateMyFreeDataFlow$Builder donatarius(String donatarius) {
        this.donatarius = donatarius;
        return this;
    }

    /**
     * The count is kept as a String: no parsing or range check happens here, so "5" and
     * non-numeric text are stored alike.
     */
    public DonateMyFreeDataFlow$Builder donateCount(String donateCount) {
        this.donateCount = donateCount;
        return this;
    }

    @Override
    public DonateMyFreeDataFlow build() {
        // Construction only happens after this check passes.
        checkRequiredFields();
        return new DonateMyFreeDataFlow(this);
    }
}
