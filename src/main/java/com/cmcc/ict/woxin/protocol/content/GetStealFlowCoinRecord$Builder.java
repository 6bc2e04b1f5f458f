/*
 * Collects cellphone, access token, month and page strings and turns them into a
 * GetStealFlowCoinRecord. A builder starts empty or from an existing message. Each setter changes
 * one field and returns the builder for chaining, and build() runs Wire's required-field check
 * before passing the builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetStealFlowCoinRecord$Builder extends Message$Builder<GetStealFlowCoinRecord> {

    public String cellphone;
    public String accessToken;
    public String month;
    public String page;

    public GetStealFlowCoinRecord$Builder() {
    }

    public GetStealFlowCoinRecord$Builder(GetStealFlowCoinRecord message) {
        super(message);
        // A null message leaves every field null, the same as the no-argument constructor.
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
        this.page = message.page;
    }

    public GetStealFlowCoinRecord$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetStealFlowCoinRecord$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetStealFlowCoinRecord$Builder month(String month) {
        this.month = month;
        return this;
    }

    public GetStealFlowCoinRecord$Builder page(String page) {
        this.page = page;
        return this;
    }

    @Override
    public GetStealFlowCoinRecord build() {
        // Runs before construction, so any field the message declares required must be set by this
        // point.
        checkRequiredFields();
        return new GetStealFlowCoinRecord(this);
    }
}
