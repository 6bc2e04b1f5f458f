/*
 * Gathers cellphone, accessToken and sn for a GetProductListInfo message, either from chained
 * setters or copied from an existing message, and builds it in build().
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetProductListInfo$Builder extends Message$Builder<GetProductListInfo> {

    public String cellphone;
    public String accessToken;
    public String sn;

    public GetProductListInfo$Builder() {
    }

    public GetProductListInfo$Builder(GetProductListInfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        // Strings are immutable, so sharing these references with the source message lets the
        // builder change a field without affecting that message.
        this.sn = message.sn;
    }

    public GetProductListInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetProductListInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetProductListInfo$Builder sn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public GetProductListInfo build() {
        checkRequiredFields();
        return new GetProductListInfo(this);
    }
}
