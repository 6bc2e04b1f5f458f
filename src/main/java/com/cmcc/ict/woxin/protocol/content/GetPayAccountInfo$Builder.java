/*
 * Builds GetPayAccountInfo messages with Wire, carrying cellphone and accessToken. The setters
 * return the builder for chaining, and build runs required-field validation before it creates the
 * message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPayAccountInfo$Builder extends Message$Builder<GetPayAccountInfo>
{
  public String accessToken;
  public String cellphone;

  public GetPayAccountInfo$Builder()
  {
  }

  public GetPayAccountInfo$Builder(GetPayAccountInfo info)
  {
    // A null source skips the copy and yields a builder with both fields unset, the same as the
    // no-argument constructor.
    super(info);
    if (info != null)
    {
      this.cellphone = info.cellphone;
      this.accessToken = info.accessToken;
    }
  }

  @Override
  public GetPayAccountInfo build()
  {
    checkRequiredFields();
    return new GetPayAccountInfo(this);
  }

  public GetPayAccountInfo$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetPayAccountInfo$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }
}
