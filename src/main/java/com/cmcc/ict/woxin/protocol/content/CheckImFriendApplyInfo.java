/*
 * Immutable Wire protobuf message with six required strings: cellphone, accessToken, friends,
 * applyMes, remark and type, tagged 1 to 6. A Builder gathers them through chainable setters, and
 * build() checks every REQUIRED field is set before the private constructor copies the values in.
 * The public constructor takes the same six values without that check. equals compares all six
 * fields in order, and hashCode folds them with a multiplier of 37 and caches the result in the
 * inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：验证加好友申请内容
 */
public final class CheckImFriendApplyInfo extends Message {
  
  private static final long serialVersionUID = 0L;
  
  public static final String DEFAULT_CELLPHONE = "";
  public static final String DEFAULT_ACCESSTOKEN = "";
  public static final String DEFAULT_FRIENDS = "";
  public static final String DEFAULT_APPLYMES = "";
  public static final String DEFAULT_REMARK = "";
  public static final String DEFAULT_TYPE = "";
  
  /**
   * Tags 1 to 6 identify the fields on the wire; changing or reusing one breaks decoding by peers
   * using the current numbering.
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String cellphone;
  
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String accessToken;
  
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String friends;
  
  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String applyMes;
  
  @ProtoField(tag = 5, type = STRING, label = REQUIRED)
  public final String remark;
  
  @ProtoField(tag = 6, type = STRING, label = REQUIRED)
  public final String type;
  
  /**
   * Stores the values exactly as passed, nulls included; only build() enforces the REQUIRED
   * labels.
   */
  public CheckImFriendApplyInfo(String cellphone, String accessToken,
      String friends, String applyMes, String remark, String type) {
    this.cellphone = cellphone;
    this.accessToken = accessToken;
    this.friends = friends;
    this.applyMes = applyMes;
    this.remark = remark;
    this.type = type;
  }
  
  private CheckImFriendApplyInfo(Builder builder) {
    this(builder.cellphone, builder.accessToken, builder.friends,
        builder.applyMes, builder.remark, builder.type);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The class is final, so instanceof accepts only this exact type and returns false for null.
    if (!(o instanceof CheckImFriendApplyInfo)) {
      return false;
    }
    CheckImFriendApplyInfo other = (CheckImFriendApplyInfo) o;
    return equals(cellphone, other.cellphone)
        && equals(accessToken, other.accessToken)
        && equals(friends, other.friends) && equals(applyMes, other.applyMes)
        && equals(remark, other.remark) && equals(type, other.type);
  }
  
  @Override
  public int hashCode() {
    // Zero means not yet computed, so the fold reruns whenever it yields zero; for example, with
    // only friends and type set the steps give 0, 0, f, f*37, f*37^2, then f*37^3 + t, where f and
    // t are their hashes.
    int result = hashCode;
    if (result == 0) {
      result = cellphone != null ? cellphone.hashCode() : 0;
      result = result * 37
          + (accessToken != null ? accessToken.hashCode() : 0);
      result = result * 37 + (friends != null ? friends.hashCode() : 0);
      result = result * 37 + (applyMes != null ? applyMes.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
  
  public static final class Builder extends
      Message.Builder<CheckImFriendApplyInfo> {
    
    public String cellphone;
    public String accessToken;
    public String friends;
    public String applyMes;
    public String remark;
    public String type;
    
    public Builder() {}
    
    /**
     * A null message leaves every field null; otherwise all six are copied so some can be replaced
     * before rebuilding.
     */
    public Builder(CheckImFriendApplyInfo message) {
      super(message);
      if (message == null) return;
      this.cellphone = message.cellphone;
      this.accessToken = message.accessToken;
      this.friends = message.friends;
      this.applyMes = message.applyMes;
      this.remark = message.remark;
      this.type = message.type;
    }
    
    public Builder cellphone(String cellphone) {
      this.cellphone = cellphone;
      return this;
    }
    
    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }
    
    public Builder friends(String friends) {
      this.friends = friends;
      return this;
    }
    
    public Builder applyMes(String applyMes) {
      this.applyMes = applyMes;
      return this;
    }
    
    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }
    
    public Builder type(String type) {
      this.type = type;
      return this;
    }
    
    @Override
    public CheckImFriendApplyInfo build() {
      // Rejects the build when any REQUIRED field is still unset, so a partly filled builder never
      // yields a message.
      checkRequiredFields();
      return new CheckImFriendApplyInfo(this);
    }
  }
  
}
