/*
 * Carries the same three strings as the register builder (cellphone, password and SMS code) but
 * produces a ResetPassword message. The setters return the builder so calls chain.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ResetPassword$Builder extends Message$Builder<ResetPassword> {
    public String cellphone;
    public String password;
    public String smsCode;

    public ResetPassword$Builder() {
    }

    public ResetPassword$Builder(ResetPassword message) {
        super(message);
        // A null message returns early, leaving all three fields null, so the builder behaves like
        // one made with no arguments.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.password = message.password;
        this.smsCode = message.smsCode;
    }

    public ResetPassword$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public ResetPassword$Builder password(String password) {
        this.password = password;
        return this;
    }

    public ResetPassword$Builder smsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    @Override
    public ResetPassword build() {
        checkRequiredFields();
        return new ResetPassword(this);
    }
}
