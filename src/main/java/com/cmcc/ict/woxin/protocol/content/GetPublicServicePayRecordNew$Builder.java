/*
 * Gathers cellphone, accessToken, type, date and dateType for a GetPublicServicePayRecordNew
 * message, which can be set through chained setters, assigned directly to the public fields, or
 * copied from an existing message. build() validates required fields and then passes this builder
 * to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPublicServicePayRecordNew$Builder extends Message$Builder<GetPublicServicePayRecordNew> {

    public String cellphone;
    public String accessToken;
    public String type;
    public String date;
    public String dateType;

    public GetPublicServicePayRecordNew$Builder() {
    }

    public GetPublicServicePayRecordNew$Builder(GetPublicServicePayRecordNew message) {
        super(message);
        // A null source skips the copy, so the builder starts empty; a non-null one gives a copy
        // to edit, for example changing only date before build().
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.date = message.date;
        this.dateType = message.dateType;
    }

    public GetPublicServicePayRecordNew$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetPublicServicePayRecordNew$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetPublicServicePayRecordNew$Builder type(String type) {
        this.type = type;
        return this;
    }

    public GetPublicServicePayRecordNew$Builder date(String date) {
        this.date = date;
        return this;
    }

    /**
     * Stores the value as given; passing null clears a value copied from a source message.
     */
    public GetPublicServicePayRecordNew$Builder dateType(String dateType) {
        this.dateType = dateType;
        return this;
    }

    @Override
    public GetPublicServicePayRecordNew build() {
        checkRequiredFields();
        return new GetPublicServicePayRecordNew(this);
    }
}
