/*
 * Gathers a cellphone, access token, month and page into a GetDonatedFlowRecord message. A caller
 * starts empty or from an existing message, overrides values with chaining setters or the public
 * fields, then calls build to validate and create the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetDonatedFlowRecord$Builder extends Message$Builder<GetDonatedFlowRecord>
{
    public String cellphone;
    public String accessToken;
    public String month;
    public String page;

    public GetDonatedFlowRecord$Builder()
    {
    }

    public GetDonatedFlowRecord$Builder(final GetDonatedFlowRecord message)
    {
        // The message goes to the base builder before the early return, so that call is made even
        // when the message is null.
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
        this.page = message.page;
    }

    /**
     * Setters keep the last value written, null included, and return this builder for chaining.
     */
    public GetDonatedFlowRecord$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetDonatedFlowRecord$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    public GetDonatedFlowRecord$Builder month(final String month)
    {
        this.month = month;
        return this;
    }

    public GetDonatedFlowRecord$Builder page(final String page)
    {
        this.page = page;
        return this;
    }

    public GetDonatedFlowRecord build()
    {
        // Throws before construction when any field the message marks as required is null.
        this.checkRequiredFields();
        return new GetDonatedFlowRecord(this);
    }
}
