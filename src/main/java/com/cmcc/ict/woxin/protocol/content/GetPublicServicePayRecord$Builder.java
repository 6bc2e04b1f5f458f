/*
 * Gathers the five string fields of a GetPublicServicePayRecord message (cellphone, accessToken,
 * month, page, type) through chained setters or a copy of an existing message. build() first runs
 * Wire's required-field check and then passes the builder itself to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPublicServicePayRecord$Builder extends Message$Builder<GetPublicServicePayRecord> {

    public String cellphone;
    public String accessToken;
    public String month;
    public String page;
    public String type;

    public GetPublicServicePayRecord$Builder() {
    }

    public GetPublicServicePayRecord$Builder(GetPublicServicePayRecord message) {
        super(message);
        // Returning early on null leaves all five fields unset rather than failing on the field
        // reads below.
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
        this.page = message.page;
        this.type = message.type;
    }

    public GetPublicServicePayRecord$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetPublicServicePayRecord$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetPublicServicePayRecord$Builder month(String month) {
        this.month = month;
        return this;
    }

    public GetPublicServicePayRecord$Builder page(String page) {
        this.page = page;
        return this;
    }

    public GetPublicServicePayRecord$Builder type(String type) {
        this.type = type;
        return this;
    }

    @Override
    public GetPublicServicePayRecord build() {
        // Runs before construction, so a missing required field fails here rather than inside the
        // message constructor.
        checkRequiredFields();
        return new GetPublicServicePayRecord(this);
    }
}
