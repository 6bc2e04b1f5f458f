/*
 * Gathers a cellphone, access token, month and page into a GetExchangedFlowRecord message. The
 * builder is filled either by copying an existing message or by chaining setters, and build checks
 * required fields before creating the message from the current values.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetExchangedFlowRecord$Builder extends Message$Builder<GetExchangedFlowRecord>
{
    public String cellphone;
    public String accessToken;
    public String month;
    public String page;

    public GetExchangedFlowRecord$Builder()
    {
    }

    public GetExchangedFlowRecord$Builder(final GetExchangedFlowRecord message)
    {
        // The base builder is handed the message first; with a null message the field copy is
        // skipped and all fields stay null.
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.month = message.month;
        this.page = message.page;
    }

    public GetExchangedFlowRecord$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetExchangedFlowRecord$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    public GetExchangedFlowRecord$Builder month(final String month)
    {
        this.month = month;
        return this;
    }

    /**
     * Setters assign without validation; null and empty strings are accepted, and checks happen
     * only in build.
     */
    public GetExchangedFlowRecord$Builder page(final String page)
    {
        this.page = page;
        return this;
    }

    public GetExchangedFlowRecord build()
    {
        // Fails with Wire's exception when a field the message marks as required is still null.
        this.checkRequiredFields();
        return new GetExchangedFlowRecord(this);
    }
}
