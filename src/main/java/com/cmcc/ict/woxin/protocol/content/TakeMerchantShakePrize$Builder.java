/*
 * Builds a TakeMerchantShakePrize message from four strings: cellphone, accessToken, sequenceId
 * and prizeNo. The values sit in public fields, filled by chained setters or copied from an
 * earlier message, and build hands this builder to the message constructor, which reads them.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class TakeMerchantShakePrize$Builder extends Message$Builder<TakeMerchantShakePrize> {
  
  public String cellphone;
  public String accessToken;
  public String sequenceId;
  public String prizeNo;
  
  public TakeMerchantShakePrize$Builder() {
  }
  
  public TakeMerchantShakePrize$Builder(TakeMerchantShakePrize takeMerchantShakePrize) {
    super(takeMerchantShakePrize);
    // Copying only happens for a non-null message; otherwise all four fields stay null.
    if (takeMerchantShakePrize != null) {
      this.cellphone = takeMerchantShakePrize.cellphone;
      this.accessToken = takeMerchantShakePrize.accessToken;
      this.sequenceId = takeMerchantShakePrize.sequenceId;
      this.prizeNo = takeMerchantShakePrize.prizeNo;
    } 
  }
  
  public TakeMerchantShakePrize$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }
  
  public TakeMerchantShakePrize$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }
  
  public TakeMerchantShakePrize$Builder sequenceId(String sequenceId) {
    this.sequenceId = sequenceId;
    return this;
  }
  
  /**
   * Calling a setter again replaces the earlier value, and passing null clears it.
   */
  public TakeMerchantShakePrize$Builder prizeNo(String prizeNo) {
    this.prizeNo = prizeNo;
    return this;
  }
  
  @Override
  public TakeMerchantShakePrize build() {
    this.checkRequiredFields();
    return new TakeMerchantShakePrize(this);
  }
}
