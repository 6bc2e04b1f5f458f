/*
 * Mutable builder for SyncTrueNameInfo. Its fields start null or are copied from an existing
 * message, the chained setters overwrite them, and build passes the builder itself to the message
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class SyncTrueNameInfo$Builder extends Message$Builder<SyncTrueNameInfo> {
  
  public String cellphone;
  public String accessToken;
  
  public SyncTrueNameInfo$Builder() {
  }
  
  public SyncTrueNameInfo$Builder(SyncTrueNameInfo syncTrueNameInfo) {
    super(syncTrueNameInfo);
    // A null source leaves every field null, the same as the no-argument builder.
    if (syncTrueNameInfo != null) {
      this.cellphone = syncTrueNameInfo.cellphone;
      this.accessToken = syncTrueNameInfo.accessToken;
    } 
  }
  
  public SyncTrueNameInfo$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public SyncTrueNameInfo$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }
  
  @Override
  public SyncTrueNameInfo build() {
    this.checkRequiredFields();
    return new SyncTrueNameInfo(this);
  }
}
