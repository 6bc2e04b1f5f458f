/*
 * Immutable Wire protobuf message with five required strings under tags 1 to 5: cellphone,
 * accessToken, pubsysId, account and prodid. The nested Builder collects values through public
 * fields or chained setters, and build checks the REQUIRED fields before the private constructor
 * copies them in; the public constructor takes the same five values without checks. equals and
 * hashCode compare and hash only these five fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 油卡充值账号信息
 */
public final class ChargePetrolCardAccount extends Message {

  public static final String DEFAULT_CELLPHONE = "";
  public static final String DEFAULT_ACCESSTOKEN = "";
  public static final String DEFAULT_PUBSYSID = "";
  public static final String DEFAULT_ACCOUNT = "";
  public static final String DEFAULT_PRODID = "";

  private static final long serialVersionUID = 0L;

  /**
   * 手机号码
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String cellphone;

  /**
   * 令牌
   */
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String accessToken;

  /**
   * Tag 3 sits between the token and the account, so constructor arguments must follow the same
   * order.
   */
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String pubsysId;

  /**
   * 账号
   */
  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String account;

  /**
   * Last field, tag 5; it is folded into the hash after account.
   */
  @ProtoField(tag = 5, type = STRING, label = REQUIRED)
  public final String prodid;

  public ChargePetrolCardAccount(String cellphone, String accessToken, String pubsysId, String account,
      String prodid) {
    this.cellphone = cellphone;
    this.accessToken = accessToken;
    this.pubsysId = pubsysId;
    this.account = account;
    this.prodid = prodid;
  }

  private ChargePetrolCardAccount(Builder builder) {
    this(builder.cellphone, builder.accessToken, builder.pubsysId, builder.account, builder.prodid);
    // Runs after this(...) because Java requires that first; it passes the builder to Wire's
    // Message base class.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChargePetrolCardAccount)) return false;
    ChargePetrolCardAccount other = (ChargePetrolCardAccount) o;
    return equals(cellphone, other.cellphone)
        && equals(accessToken, other.accessToken)
        && equals(pubsysId, other.pubsysId)
        && equals(account, other.account)
        && equals(prodid, other.prodid);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field, where 0 means not computed; with only
    // prodid "1" (hash 49) set, every earlier step yields 0 and the final value is 49.
    int result = hashCode;
    if (result == 0) {
      result = cellphone != null ? cellphone.hashCode() : 0;
      result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
      result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (prodid != null ? prodid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChargePetrolCardAccount> {

    public String cellphone;
    public String accessToken;
    public String pubsysId;
    public String account;
    public String prodid;

    public Builder() {
    }

    /**
     * A null message returns early with all fields null; otherwise the five values are copied.
     */
    public Builder(ChargePetrolCardAccount message) {
      super(message);
      if (message == null) return;
      this.cellphone = message.cellphone;
      this.accessToken = message.accessToken;
      this.pubsysId = message.pubsysId;
      this.account = message.account;
      this.prodid = message.prodid;
    }

    /**
     * 手机号码
     */
    public Builder cellphone(String cellphone) {
      this.cellphone = cellphone;
      return this;
    }

    /**
     * 令牌
     */
    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    public Builder pubsysId(String pubsysId) {
      this.pubsysId = pubsysId;
      return this;
    }

    /**
     * 账号
     */
    public Builder account(String account) {
      this.account = account;
      return this;
    }

    /**
     * Setter for tag 5; returns this so calls can be chained before build.
     */
    public Builder prodid(String prodid) {
      this.prodid = prodid;
      return this;
    }

    @Override
    public ChargePetrolCardAccount build() {
      // Throws if any of the five REQUIRED fields is still null.
      checkRequiredFields();
      return new ChargePetrolCardAccount(this);
    }
  }
}
