/*
 * Collects cellphone, accessToken, from, to and time strings for an UploadBusTicketOrderInfo
 * message. A builder starts empty or copied from an existing message, and each chained setter
 * overwrites one field. build checks required fields and then passes the builder to the message
 * constructor, which reads the values from it.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UploadBusTicketOrderInfo$Builder extends Message$Builder<UploadBusTicketOrderInfo> {
  
  public String cellphone;
  public String accessToken;
  public String from;
  public String to;
  public String time;
  
  public UploadBusTicketOrderInfo$Builder() {
  }
  
  public UploadBusTicketOrderInfo$Builder(UploadBusTicketOrderInfo uploadBusTicketOrderInfo) {
    super(uploadBusTicketOrderInfo);
    // Only a non-null message is copied from; null leaves all five fields unset.
    if (uploadBusTicketOrderInfo != null) {
      this.cellphone = uploadBusTicketOrderInfo.cellphone;
      this.accessToken = uploadBusTicketOrderInfo.accessToken;
      this.from = uploadBusTicketOrderInfo.from;
      this.to = uploadBusTicketOrderInfo.to;
      this.time = uploadBusTicketOrderInfo.time;
    } 
  }
  
  public UploadBusTicketOrderInfo$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public UploadBusTicketOrderInfo$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }
  
  public UploadBusTicketOrderInfo$Builder from(String from) {
    this.from = from;
    return this;
  }
  
  public UploadBusTicketOrderInfo$Builder to(String to) {
    this.to = to;
    return this;
  }
  
  /**
   * The time value is kept as given; no format is checked here.
   */
  public UploadBusTicketOrderInfo$Builder time(String time) {
    this.time = time;
    return this;
  }
  
  @Override
  public UploadBusTicketOrderInfo build() {
    this.checkRequiredFields();
    return new UploadBusTicketOrderInfo(this);
  }
}
