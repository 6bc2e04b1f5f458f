/*
 * Builds a GetTeleBillDetailInfoNew from cellphone, access token and month strings, the same three
 * fields as GetTeleBillDetailInfo$Builder. The copy constructor seeds the fields from a message,
 * chained setters overwrite them, and build() checks them and then constructs the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetTeleBillDetailInfoNew$Builder extends Message$Builder<GetTeleBillDetailInfoNew> {

    public String cellphone;
    public String accessToken;
    public String month;

    public GetTeleBillDetailInfoNew$Builder() {
    }

    public GetTeleBillDetailInfoNew$Builder(GetTeleBillDetailInfoNew message) {
        super(message);
        // Tested after super(message) because Java requires the superclass call first; a null
        // message then leaves all three fields unset.
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
    }

    public GetTeleBillDetailInfoNew$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetTeleBillDetailInfoNew$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetTeleBillDetailInfoNew$Builder month(String month) {
        this.month = month;
        return this;
    }

    @Override
    public GetTeleBillDetailInfoNew build() {
        checkRequiredFields();
        return new GetTeleBillDetailInfoNew(this);
    }
}
