/*
 * Builds GetMyTasks messages with Wire. Cellphone and accessToken come from chained setters or
 * from an existing message, and build checks required fields before it constructs the message from
 * this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyTasks$Builder extends Message$Builder<GetMyTasks>
{
  public String accessToken;
  public String cellphone;

  public GetMyTasks$Builder()
  {
  }

  public GetMyTasks$Builder(GetMyTasks tasks)
  {
    super(tasks);
    if (tasks != null)
    {
      this.cellphone = tasks.cellphone;
      this.accessToken = tasks.accessToken;
    }
  }

  @Override
  public GetMyTasks build()
  {
    // Throws if a required field is still null, so a half-filled message is never created.
    checkRequiredFields();
    return new GetMyTasks(this);
  }

  public GetMyTasks$Builder cellphone(String cellphone)
  {
    this.cellphone = cellphone;
    return this;
  }

  public GetMyTasks$Builder accessToken(String accessToken)
  {
    this.accessToken = accessToken;
    return this;
  }
}
