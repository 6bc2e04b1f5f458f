/*
 * Builds GetNearbyProductListInfo messages with Wire from seven string fields. Chained setters
 * fill them one by one, or the copy constructor takes them from an existing message, and build
 * checks required fields before it hands this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetNearbyProductListInfo$Builder extends Message$Builder<GetNearbyProductListInfo>
{
  /**
   * Every value, including x, y and radius, is kept as a string, and nothing here parses or
   * range-checks it, so any text passes through unchanged.
   */
  public String accessToken;
  public String cellphone;
  public String radius;
  public String sn;
  public String type;
  public String x;
  public String y;

  public GetNearbyProductListInfo$Builder()
  {
  }

  public GetNearbyProductListInfo$Builder(GetNearbyProductListInfo info)
  {
    super(info);
    if (info != null)
    {
      this.cellphone = info.cellphone;
      this.accessToken = info.accessToken;
      this.type = info.type;
      this.x = info.x;
      this.y = info.y;
      this.radius = info.radius;
      this.sn = info.sn;
    }
  }

  @Override
  public GetNearbyProductListInfo build()
  {
    // Validation runs first, so a missing required field throws before the message constructor
    // reads these fields.
    checkRequiredFields();
    return new GetNearbyProductListInfo(this);
  }

  public GetNearbyProductListInfo$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetNearbyProductListInfo$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }

  public GetNearbyProductListInfo$Builder type(String type)
  {
    this.type = type;
    return this;
  }

  public GetNearbyProductListInfo$Builder x(String x)
  {
    this.x = x;
    return this;
  }

  public GetNearbyProductListInfo$Builder y(String y)
  {
    this.y = y;
    return this;
  }

  public GetNearbyProductListInfo$Builder radius(String radius)
  {
    this.radius = radius;
    return this;
  }

  public GetNearbyProductListInfo$Builder sn(String sn)
  {
    this.sn = sn;
    return this;
  }
}
