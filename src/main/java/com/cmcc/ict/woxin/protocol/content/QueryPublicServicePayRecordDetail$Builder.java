/*
 * Assembles a QueryPublicServicePayRecordDetail request from cellphone, access token and snid
 * strings. Each setter stores its argument without checks and returns the builder so calls chain,
 * and build passes this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryPublicServicePayRecordDetail$Builder extends Message$Builder<QueryPublicServicePayRecordDetail> {
    public String cellphone;
    public String accessToken;
    public String snid;

    public QueryPublicServicePayRecordDetail$Builder() {
    }

    public QueryPublicServicePayRecordDetail$Builder(QueryPublicServicePayRecordDetail message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.snid = message.snid;
    }

    public QueryPublicServicePayRecordDetail$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public QueryPublicServicePayRecordDetail$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public QueryPublicServicePayRecordDetail$Builder snid(String snid) {
        this.snid = snid;
        return this;
    }

    @Override
    public QueryPublicServicePayRecordDetail build() {
        // The inherited required-field check runs first, so the message is not constructed while a
        // field the message marks as required is still null.
        checkRequiredFields();
        return new QueryPublicServicePayRecordDetail(this);
    }
}
