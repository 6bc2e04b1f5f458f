/*
 * Carries the cellphone and password for an Identify message. Setters chain, and build checks
 * required fields before the message constructor copies them from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Identify$Builder extends Message$Builder<Identify> {

    public String cellphone;
    public String password;

    public Identify$Builder() {
    }

    public Identify$Builder(Identify message) {
        super(message);
        if (message == null) return;
        // Copying from an existing message lets a caller change one field and rebuild.
        this.cellphone = message.cellphone;
        this.password = message.password;
    }

    public Identify$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public Identify$Builder password(String password) {
        this.password = password;
        return this;
    }

    @Override
    public Identify build() {
        checkRequiredFields();
        return new Identify(this);
    }

}
