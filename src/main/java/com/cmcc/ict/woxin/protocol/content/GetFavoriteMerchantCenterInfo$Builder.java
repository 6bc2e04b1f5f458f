/*
 * Gathers a cellphone, access token and area into a GetFavoriteMerchantCenterInfo message. A
 * builder starts empty or from an existing message, takes changes through chaining setters or
 * public fields, and build validates required fields before creating the message from this
 * builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFavoriteMerchantCenterInfo$Builder extends Message$Builder<GetFavoriteMerchantCenterInfo>
{
    public String cellphone;
    public String accessToken;
    public String area;

    public GetFavoriteMerchantCenterInfo$Builder()
    {
    }

    public GetFavoriteMerchantCenterInfo$Builder(final GetFavoriteMerchantCenterInfo message)
    {
        // A null message returns early, leaving cellphone, access token and area null.
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.area = message.area;
    }

    public GetFavoriteMerchantCenterInfo$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetFavoriteMerchantCenterInfo$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Replaces any area copied from a source message and returns this builder for chaining.
     */
    public GetFavoriteMerchantCenterInfo$Builder area(final String area)
    {
        this.area = area;
        return this;
    }

    public GetFavoriteMerchantCenterInfo build()
    {
        // Wire throws if a field the message marks as required is null, so the message is only
        // created once those are set.
        this.checkRequiredFields();
        return new GetFavoriteMerchantCenterInfo(this);
    }
}
