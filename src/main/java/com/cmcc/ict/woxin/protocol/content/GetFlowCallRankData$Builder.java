/*
 * Gathers a cellphone, access token, start time and end time into a GetFlowCallRankData message.
 * Callers begin empty or from an existing message, set the four values through chaining setters or
 * the public fields, then call build, which validates required fields and creates the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowCallRankData$Builder extends Message$Builder<GetFlowCallRankData>
{
    public String cellphone;
    public String accessToken;
    public String startTime;
    public String endTime;

    public GetFlowCallRankData$Builder()
    {
    }

    public GetFlowCallRankData$Builder(final GetFlowCallRankData message)
    {
        // Passed to the base builder first; a null message then skips the copy, so every field
        // stays null.
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.startTime = message.startTime;
        this.endTime = message.endTime;
    }

    public GetFlowCallRankData$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetFlowCallRankData$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Stores the start time exactly as given; no ordering against end time is checked here or in
     * build.
     */
    public GetFlowCallRankData$Builder startTime(final String startTime)
    {
        this.startTime = startTime;
        return this;
    }

    public GetFlowCallRankData$Builder endTime(final String endTime)
    {
        this.endTime = endTime;
        return this;
    }

    public GetFlowCallRankData build()
    {
        // Throws through Wire when a field the message marks as required is null, so no incomplete
        // message is constructed.
        this.checkRequiredFields();
        return new GetFlowCallRankData(this);
    }
}
