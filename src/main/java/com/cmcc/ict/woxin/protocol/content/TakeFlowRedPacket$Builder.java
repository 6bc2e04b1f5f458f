/*
 * Gathers the cellphone, sn and smsCode strings for a TakeFlowRedPacket message. A builder can
 * start empty or as a copy of an existing message, and each setter returns the builder so calls
 * chain before build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class TakeFlowRedPacket$Builder extends Message$Builder<TakeFlowRedPacket> {
  
  public String cellphone;
  public String sn;
  public String smsCode;
  
  public TakeFlowRedPacket$Builder() {
  }
  
  public TakeFlowRedPacket$Builder(TakeFlowRedPacket takeFlowRedPacket) {
    super(takeFlowRedPacket);
    if (takeFlowRedPacket != null) {
      this.cellphone = takeFlowRedPacket.cellphone;
      this.sn = takeFlowRedPacket.sn;
      this.smsCode = takeFlowRedPacket.smsCode;
    } 
  }
  
  public TakeFlowRedPacket$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public TakeFlowRedPacket$Builder sn(String sn) {
    this.sn = sn;
    return this;
  }
  
  public TakeFlowRedPacket$Builder smsCode(String smsCode) {
    this.smsCode = smsCode;
    return this;
  }
  
  @Override
  public TakeFlowRedPacket build() {
    // Required fields are checked before construction, so an unset required value stops build
    // here.
    this.checkRequiredFields();
    return new TakeFlowRedPacket(this);
  }
}
