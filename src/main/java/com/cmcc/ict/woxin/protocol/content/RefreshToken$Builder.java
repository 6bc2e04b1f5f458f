/*
 * Holds a cellphone and token for a RefreshToken message. The setters chain, and build checks
 * required fields before constructing the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class RefreshToken$Builder extends Message$Builder<RefreshToken> {
    public String cellphone;
    public String token;

    public RefreshToken$Builder() {
    }

    public RefreshToken$Builder(RefreshToken message) {
        super(message);
        // With a null message both fields stay null, as after the empty constructor.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.token = message.token;
    }

    public RefreshToken$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public RefreshToken$Builder token(String token) {
        this.token = token;
        return this;
    }

    @Override
    public RefreshToken build() {
        checkRequiredFields();
        return new RefreshToken(this);
    }
}
