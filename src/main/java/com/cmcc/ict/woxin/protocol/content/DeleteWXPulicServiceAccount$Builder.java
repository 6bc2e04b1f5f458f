/*
 * Holds the four strings of a DeleteWXPulicServiceAccount message: cellphone, accessToken, type
 * and account. They are filled by chained setters, by direct assignment, or by copying an existing
 * message. Repeated writes simply overwrite the field, and build() reads whatever values are
 * present at that moment.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DeleteWXPulicServiceAccount$Builder extends Message$Builder<DeleteWXPulicServiceAccount> {

    public String cellphone;

    public String accessToken;

    public String type;

    public String account;

    public DeleteWXPulicServiceAccount$Builder() {
    }

    public DeleteWXPulicServiceAccount$Builder(DeleteWXPulicServiceAccount message) {
        super(message);
        // A null message skips the copy, so all four fields keep their default of null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.account = message.account;
    }

    public DeleteWXPulicServiceAccount$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DeleteWXPulicServiceAccount$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * The value is stored exactly as passed: nothing here checks it against a fixed set of types.
     */
    public DeleteWXPulicServiceAccount$Builder type(String type) {
        this.type = type;
        return this;
    }

    public DeleteWXPulicServiceAccount$Builder account(String account) {
        this.account = account;
        return this;
    }

    @Override
    public DeleteWXPulicServiceAccount build() {
        // Required fields are checked before construction, so an incomplete builder fails here
        // instead of producing a message.
        checkRequiredFields();
        return new DeleteWXPulicServiceAccount(this);
    }
}
