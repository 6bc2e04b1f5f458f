/*
 * Gathers a cellphone, access token, start time and end time into a GetDaily234GFlow message.
 * Callers start empty or from an existing message, set values through the chaining setters or the
 * public fields, then call build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetDaily234GFlow$Builder extends Message$Builder<GetDaily234GFlow>
{
    public String cellphone;
    public String accessToken;
    public String startTime;
    public String endTime;

    public GetDaily234GFlow$Builder()
    {
    }

    /**
     * A null message leaves every field null, so the result matches the no-argument builder.
     */
    public GetDaily234GFlow$Builder(final GetDaily234GFlow message)
    {
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.startTime = message.startTime;
        this.endTime = message.endTime;
    }

    /**
     * Each setter stores its value as given, null included, and returns this builder so calls can
     * be chained.
     */
    public GetDaily234GFlow$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetDaily234GFlow$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    public GetDaily234GFlow$Builder startTime(final String startTime)
    {
        this.startTime = startTime;
        return this;
    }

    public GetDaily234GFlow$Builder endTime(final String endTime)
    {
        this.endTime = endTime;
        return this;
    }

    public GetDaily234GFlow build()
    {
        // Wire's check throws if a field the message marks as required is still null, so no
        // incomplete message is constructed.
        this.checkRequiredFields();
        return new GetDaily234GFlow(this);
    }
}
