/*
 * Gathers a cellphone, access token, type and page into a GetElectricCouponListInfo message. A
 * builder starts empty or as a copy of an existing message's four fields, is adjusted through
 * chaining setters or its public fields, and is turned into a message by build after a
 * required-field check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetElectricCouponListInfo$Builder extends Message$Builder<GetElectricCouponListInfo>
{
    public String cellphone;
    public String accessToken;
    public String type;
    public String page;

    public GetElectricCouponListInfo$Builder()
    {
    }

    public GetElectricCouponListInfo$Builder(final GetElectricCouponListInfo message)
    {
        // A null message skips the field copy and leaves all four fields null.
        super(message);
        if (message == null) {
            return;
        }
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.page = message.page;
    }

    public GetElectricCouponListInfo$Builder cellphone(final String cellphone)
    {
        this.cellphone = cellphone;
        return this;
    }

    public GetElectricCouponListInfo$Builder accessToken(final String accessToken)
    {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Overwrites any type copied from a source message; like the other setters, it returns this
     * builder.
     */
    public GetElectricCouponListInfo$Builder type(final String type)
    {
        this.type = type;
        return this;
    }

    public GetElectricCouponListInfo$Builder page(final String page)
    {
        this.page = page;
        return this;
    }

    public GetElectricCouponListInfo build()
    {
        // Wire throws here if a field the message marks as required is null, so build never yields
        // an incomplete message.
        this.checkRequiredFields();
        return new GetElectricCouponListInfo(this);
    }
}
