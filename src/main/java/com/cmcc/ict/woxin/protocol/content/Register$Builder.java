/*
 * Fills in cellphone, password and SMS code strings for a Register message and builds it. The copy
 * constructor lets an existing message be edited field by field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Register$Builder extends Message$Builder<Register> {
    public String cellphone;
    public String password;
    public String smsCode;

    public Register$Builder() {
    }

    public Register$Builder(Register message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.password = message.password;
        this.smsCode = message.smsCode;
    }

    public Register$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public Register$Builder password(String password) {
        this.password = password;
        return this;
    }

    public Register$Builder smsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public Register build() {
        // Fails here, before the message is made, if a field the message declares as required was
        // never set.
        checkRequiredFields();
        return new Register(this);
    }
}
