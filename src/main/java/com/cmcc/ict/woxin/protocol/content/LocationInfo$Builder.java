/*
 * Accumulates cellphone, longitude, latitude and creation time as strings for a LocationInfo
 * message; the copy constructor seeds them from an existing message, and build() validates
 * required fields before creating the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class LocationInfo$Builder extends Message$Builder<LocationInfo>
{

	public String cellphone;
	/**
	 * Coordinates are held as text, so no numeric range check happens here.
	 */
	public String longitude;
	public String latitude;
	public String createTime;

    public LocationInfo$Builder()
    {
    }

	public LocationInfo$Builder(LocationInfo message)
    {
        super(message);
        // Null source: all four fields remain null.
        if (message == null) return;
		this.cellphone = message.cellphone;
		this.longitude = message.longitude;
		this.latitude = message.latitude;
		this.createTime = message.createTime;
    }

	public LocationInfo$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public LocationInfo$Builder longitude(String longitude)
	{
		this.longitude = longitude;
		return this;
	}

	public LocationInfo$Builder latitude(String latitude)
	{
		this.latitude = latitude;
		return this;
	}

	public LocationInfo$Builder createTime(String createTime)
	{
		this.createTime = createTime;
		return this;
	}

    @Override
    public LocationInfo build()
    {
        checkRequiredFields();
        return new LocationInfo(this);
    }

}
