/*
 * Collects cellphone, accessToken and type for a GetPetrolProductInfo message, copying them from
 * an existing message or taking them from chained setters, and builds the message after Wire's
 * required-field check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPetrolProductInfo$Builder extends Message$Builder<GetPetrolProductInfo> {

    public String cellphone;
    public String accessToken;
    public String type;

    public GetPetrolProductInfo$Builder() {
    }

    public GetPetrolProductInfo$Builder(GetPetrolProductInfo message) {
        // The Wire base builder receives the message first; the three fields are then copied only
        // if it is non-null.
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
    }

    public GetPetrolProductInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetPetrolProductInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetPetrolProductInfo$Builder type(String type) {
        this.type = type;
        return this;
    }

    @Override
    public GetPetrolProductInfo build() {
        checkRequiredFields();
        return new GetPetrolProductInfo(this);
    }
}
