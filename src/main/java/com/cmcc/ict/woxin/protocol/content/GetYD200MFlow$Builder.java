/*
 * Builds a GetYD200MFlow message from a cellphone and an access token, which are set by chained
 * calls or copied from an existing message, and then passes the whole builder to the message
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetYD200MFlow$Builder extends Message$Builder<GetYD200MFlow> {

    public String cellphone;
    public String accessToken;

    public GetYD200MFlow$Builder() {
    }

    public GetYD200MFlow$Builder(GetYD200MFlow message) {
        super(message);
        // With a null source message both fields stay null, just as with the empty constructor.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
    }

    public GetYD200MFlow$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetYD200MFlow$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public GetYD200MFlow build() {
        checkRequiredFields();
        return new GetYD200MFlow(this);
    }

}
