/*
 * Assembles GetMyPhonePayRecord messages for the Wire protobuf runtime. Chained setters, or a copy
 * of an existing message, fill cellphone, accessToken and type, and build checks required fields
 * before the message is constructed from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyPhonePayRecord$Builder extends Message$Builder<GetMyPhonePayRecord>
{
  public String accessToken;
  public String cellphone;
  public String type;

  public GetMyPhonePayRecord$Builder()
  {
  }

  public GetMyPhonePayRecord$Builder(GetMyPhonePayRecord record)
  {
    // The superclass takes over the source's unknown fields, and a null source leaves an empty
    // builder.
    super(record);
    if (record != null)
    {
      this.cellphone = record.cellphone;
      this.accessToken = record.accessToken;
      this.type = record.type;
    }
  }

  @Override
  public GetMyPhonePayRecord build()
  {
    checkRequiredFields();
    return new GetMyPhonePayRecord(this);
  }

  public GetMyPhonePayRecord$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetMyPhonePayRecord$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }

  public GetMyPhonePayRecord$Builder type(String type)
  {
    this.type = type;
    return this;
  }
}
