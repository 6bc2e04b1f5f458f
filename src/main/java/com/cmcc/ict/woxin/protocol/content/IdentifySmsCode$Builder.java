/*
 * Pairs a cellphone with an SMS code for an IdentifySmsCode message. The fields are filled by
 * chained setters or copied from an earlier message, and build turns them into the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class IdentifySmsCode$Builder extends Message$Builder<IdentifySmsCode> {

    public String cellphone;
    public String smsCode;

    public IdentifySmsCode$Builder() {
    }

    public IdentifySmsCode$Builder(IdentifySmsCode message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.smsCode = message.smsCode;
    }

    public IdentifySmsCode$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public IdentifySmsCode$Builder smsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public IdentifySmsCode build() {
        // Required-field checking runs first, so an incomplete builder fails here instead of
        // reaching the constructor.
        checkRequiredFields();
        return new IdentifySmsCode(this);
    }

}
