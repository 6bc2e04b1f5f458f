/*
 * Assembles an UpdateNotice message carrying cellphone, accessToken, noticeId and type strings. To
 * edit an existing notice, pass it to the copying constructor, change fields through the chained
 * setters, and call build to get a new message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UpdateNotice$Builder extends Message$Builder<UpdateNotice> {
  
  public String cellphone;
  public String accessToken;
  public String noticeId;
  public String type;
  
  public UpdateNotice$Builder() {
  }
  
  public UpdateNotice$Builder(UpdateNotice updateNotice) {
    super(updateNotice);
    if (updateNotice != null) {
      this.cellphone = updateNotice.cellphone;
      this.accessToken = updateNotice.accessToken;
      this.noticeId = updateNotice.noticeId;
      this.type = updateNotice.type;
    } 
  }
  
  public UpdateNotice$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public UpdateNotice$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }
  
  public UpdateNotice$Builder noticeId(String noticeId) {
    this.noticeId = noticeId;
    return this;
  }
  
  public UpdateNotice$Builder type(String type) {
    this.type = type;
    return this;
  }
  
  @Override
  public UpdateNotice build() {
    // Wire's check of required fields runs before the constructor, so a missing one makes build
    // fail rather than produce an incomplete message.
    this.checkRequiredFields();
    return new UpdateNotice(this);
  }
}
