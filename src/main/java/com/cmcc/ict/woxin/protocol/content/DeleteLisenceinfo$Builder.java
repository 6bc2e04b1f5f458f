/*
 * Gathers the cellphone, accessToken and bindid strings for a DeleteLisenceinfo message, either
 * starting empty or copied from an existing message, and turns them into the message with build().
 * Each setter returns the builder so calls can chain, and the public fields can also be assigned
 * directly.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DeleteLisenceinfo$Builder extends Message$Builder<DeleteLisenceinfo> {

    public String cellphone;

    public String accessToken;

    public String bindid;

    public DeleteLisenceinfo$Builder() {
    }

    public DeleteLisenceinfo$Builder(DeleteLisenceinfo message) {
        super(message);
        // With a null source, every field stays null, which is the same state the no-argument
        // constructor gives.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.bindid = message.bindid;
    }

    public DeleteLisenceinfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DeleteLisenceinfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public DeleteLisenceinfo$Builder bindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    @Override
    public DeleteLisenceinfo build() {
        // This check runs before the message is created, so a failure here stops build() before
        // the constructor is reached.
        checkRequiredFields();
        return new DeleteLisenceinfo(this);
    }
}
