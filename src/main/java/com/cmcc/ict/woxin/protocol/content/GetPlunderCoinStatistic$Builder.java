/*
 * Gathers the three string fields of a GetPlunderCoinStatistic message through chained setters or
 * a copy of an existing message, then builds the message once the required-field check passes.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPlunderCoinStatistic$Builder extends Message$Builder<GetPlunderCoinStatistic> {

    public String cellphone;
    public String accessToken;
    public String page;

    public GetPlunderCoinStatistic$Builder() {
    }

    public GetPlunderCoinStatistic$Builder(GetPlunderCoinStatistic message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.page = message.page;
    }

    public GetPlunderCoinStatistic$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetPlunderCoinStatistic$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Like every setter here it stores the argument as given, null included, and returns this, so
     * calls chain as new builder().cellphone(c).accessToken(t).page(p).build().
     */
    public GetPlunderCoinStatistic$Builder page(String page) {
        this.page = page;
        return this;
    }

    @Override
    public GetPlunderCoinStatistic build() {
        checkRequiredFields();
        return new GetPlunderCoinStatistic(this);
    }
}
