/*
 * Collects the five string fields of a QueryPublicServicePayRecord request (cellphone, access
 * token, type, date and date type) through chained setters, then hands the whole builder to the
 * message constructor in build. The copy constructor seeds the fields from an existing message, so
 * one value can be changed and the message rebuilt, with build as the last call in the chain.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryPublicServicePayRecord$Builder extends Message$Builder<QueryPublicServicePayRecord> {
    public String cellphone;
    public String accessToken;
    public String type;
    public String date;
    public String dateType;

    public QueryPublicServicePayRecord$Builder() {
    }

    public QueryPublicServicePayRecord$Builder(QueryPublicServicePayRecord message) {
        super(message);
        // A null message leaves every field null, the same as the no-argument constructor, because
        // the copies are skipped after the base call.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.date = message.date;
        this.dateType = message.dateType;
    }

    public QueryPublicServicePayRecord$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public QueryPublicServicePayRecord$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public QueryPublicServicePayRecord$Builder type(String type) {
        this.type = type;
        return this;
    }

    public QueryPublicServicePayRecord$Builder date(String date) {
        this.date = date;
        return this;
    }

    public QueryPublicServicePayRecord$Builder dateType(String dateType) {
        this.dateType = dateType;
        return this;
    }

    @Override
    public QueryPublicServicePayRecord build() {
        checkRequiredFields();
        return new QueryPublicServicePayRecord(this);
    }
}
