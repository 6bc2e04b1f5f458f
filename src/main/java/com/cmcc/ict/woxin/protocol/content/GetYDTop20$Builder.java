/*
 * Assembles a GetYDTop20 message from a cellphone and an access token. The copy constructor seeds
 * both fields from an earlier message, so one value can be edited and the message rebuilt.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetYDTop20$Builder extends Message$Builder<GetYDTop20> {

    public String cellphone;
    public String accessToken;

    public GetYDTop20$Builder() {
    }

    public GetYDTop20$Builder(GetYDTop20 message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
    }

    public GetYDTop20$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetYDTop20$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public GetYDTop20 build() {
        // Fails before construction if a field the message marks required is still null.
        checkRequiredFields();
        return new GetYDTop20(this);
    }

}
