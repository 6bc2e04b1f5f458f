/*
 * Holds the cellphone and access token for a GetStoreGoods message. They are set one by one
 * through chained setters or copied from an existing message, then checked and handed to the
 * message constructor by build().
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetStoreGoods$Builder extends Message$Builder<GetStoreGoods> {

    public String cellphone;
    public String accessToken;

    public GetStoreGoods$Builder() {
    }

    public GetStoreGoods$Builder(GetStoreGoods message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
    }

    /**
     * Setters store the value as given, null included; checking waits for build().
     */
    public GetStoreGoods$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetStoreGoods$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    @Override
    public GetStoreGoods build() {
        checkRequiredFields();
        return new GetStoreGoods(this);
    }
}
