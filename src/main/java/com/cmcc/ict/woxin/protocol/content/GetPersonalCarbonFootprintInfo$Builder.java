/*
 * Builds GetPersonalCarbonFootprintInfo messages with Wire. Cellphone and accessToken are filled
 * by chained setters or from an existing message, then build checks required fields and constructs
 * the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPersonalCarbonFootprintInfo$Builder extends Message$Builder<GetPersonalCarbonFootprintInfo>
{
  public String accessToken;
  public String cellphone;

  public GetPersonalCarbonFootprintInfo$Builder()
  {
  }

  public GetPersonalCarbonFootprintInfo$Builder(GetPersonalCarbonFootprintInfo info)
  {
    super(info);
    if (info != null)
    {
      this.cellphone = info.cellphone;
      this.accessToken = info.accessToken;
    }
  }

  @Override
  public GetPersonalCarbonFootprintInfo build()
  {
    // Throws IllegalStateException if any field labeled required is still null, while optional
    // fields may stay null.
    checkRequiredFields();
    return new GetPersonalCarbonFootprintInfo(this);
  }

  public GetPersonalCarbonFootprintInfo$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetPersonalCarbonFootprintInfo$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }
}
