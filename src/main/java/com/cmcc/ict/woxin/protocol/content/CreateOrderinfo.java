/*
 * Immutable Wire protobuf message with three required strings: cellphone, accessToken and
 * punishNum, tagged 1 to 3. A Builder collects them, and build() checks that each REQUIRED field
 * is set before the private constructor copies the values. The public constructor stores its
 * arguments without that check. equals compares all three fields, and hashCode folds them with a
 * multiplier of 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：创建罚单缴费订单内容
 */
public final class CreateOrderinfo extends Message {
  
  private static final long serialVersionUID = 0L;
  
  public static final String DEFAULT_CELLPHONE = "";
  public static final String DEFAULT_ACCESSTOKEN = "";
  public static final String DEFAULT_PUNISHNUM = "";
  
  /**
   * Tags 1 to 3 identify the fields in the encoded bytes; changing one breaks decoding by peers
   * that use the current numbering.
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String cellphone;
  
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String accessToken;
  
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String punishNum;
  
  public CreateOrderinfo(String cellphone, String accessToken, String punishNum) {
    this.cellphone = cellphone;
    this.accessToken = accessToken;
    this.punishNum = punishNum;
  }
  
  private CreateOrderinfo(Builder builder) {
    this(builder.cellphone, builder.accessToken, builder.punishNum);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CreateOrderinfo)) {
      return false;
    }
    CreateOrderinfo other = (CreateOrderinfo) o;
    return equals(cellphone, other.cellphone)
        && equals(accessToken, other.accessToken)
        && equals(punishNum, other.punishNum);
  }
  
  @Override
  public int hashCode() {
    // Zero means not yet computed; for example, with cellphone hashing to c, accessToken null and
    // punishNum hashing to p, the steps give c, c*37, then c*37^2 + p, which is stored for later
    // calls.
    int result = hashCode;
    if (result == 0) {
      result = cellphone != null ? cellphone.hashCode() : 0;
      result = result * 37
          + (accessToken != null ? accessToken.hashCode() : 0);
      result = result * 37 + (punishNum != null ? punishNum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
  
  public static final class Builder extends Message.Builder<CreateOrderinfo> {
    
    public String cellphone;
    public String accessToken;
    public String punishNum;
    
    public Builder() {}
    
    public Builder(CreateOrderinfo message) {
      super(message);
      if (message == null) return;
      this.cellphone = message.cellphone;
      this.accessToken = message.accessToken;
      this.punishNum = message.punishNum;
    }
    
    public Builder cellphone(String cellphone) {
      this.cellphone = cellphone;
      return this;
    }
    
    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }
    
    public Builder punishNum(String punishNum) {
      this.punishNum = punishNum;
      return this;
    }
    
    @Override
    public CreateOrderinfo build() {
      // Rejects the build when any REQUIRED field is still unset, so a partly filled builder never
      // yields a message.
      checkRequiredFields();
      return new CreateOrderinfo(this);
    }
  }
  
}
