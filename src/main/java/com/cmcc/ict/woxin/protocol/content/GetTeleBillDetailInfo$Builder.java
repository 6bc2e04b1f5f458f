/*
 * Gathers cellphone, access token and month strings for a GetTeleBillDetailInfo message. Starting
 * from an existing message lets a caller change one field and rebuild: new
 * builder(old).month(m).build() yields a message with old's cellphone and token and the new month.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetTeleBillDetailInfo$Builder extends Message$Builder<GetTeleBillDetailInfo> {

    public String cellphone;
    public String accessToken;
    public String month;

    public GetTeleBillDetailInfo$Builder() {
    }

    public GetTeleBillDetailInfo$Builder(GetTeleBillDetailInfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
    }

    public GetTeleBillDetailInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetTeleBillDetailInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetTeleBillDetailInfo$Builder month(String month) {
        this.month = month;
        return this;
    }

    @Override
    public GetTeleBillDetailInfo build() {
        // Fails here, not later, if a field the message marks required is still null.
        checkRequiredFields();
        return new GetTeleBillDetailInfo(this);
    }
}
