/*
 * Immutable Wire protobuf message carrying seven required strings under tags 1 to 7: cellphone,
 * accessToken, type, account, pubsysId, sequenceId and payment. It is built through the public
 * constructor, which accepts any values including null, or through the nested Builder, whose build
 * enforces the REQUIRED labels before calling a private constructor. Equality and the cached hash
 * code are defined over these seven fields alone.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 充值完成通知消息
 */
public final class ChargeFinishNotice extends Message {

  public static final String DEFAULT_CELLPHONE = "";
  public static final String DEFAULT_ACCESSTOKEN = "";
  public static final String DEFAULT_TYPE = "";
  public static final String DEFAULT_ACCOUNT = "";
  public static final String DEFAULT_PUBSYSID = "";
  public static final String DEFAULT_SEQUENCEID = "";
  public static final String DEFAULT_PAYMENT = "";

  private static final long serialVersionUID = 0L;

  /**
   * 手机号码
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String cellphone;

  /**
   * 安全令牌
   */
  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String accessToken;

  /**
   * 类型
   */
  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String type;

  /**
   * 账号
   */
  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String account;

  /**
   * Required tag 5 string, set only by a constructor like the other six fields.
   */
  @ProtoField(tag = 5, type = STRING, label = REQUIRED)
  public final String pubsysId;

  /**
   * 流水号
   */
  @ProtoField(tag = 6, type = STRING, label = REQUIRED)
  public final String sequenceId;

  /**
   * 支付额度
   */
  @ProtoField(tag = 7, type = STRING, label = REQUIRED)
  public final String payment;

  /**
   * Arguments run in tag order; no required-field check happens here, so a null passes into the
   * message.
   */
  public ChargeFinishNotice(String cellphone, String accessToken, String type, String account,
      String pubsysId, String sequenceId, String payment) {
    this.cellphone = cellphone;
    this.accessToken = accessToken;
    this.type = type;
    this.account = account;
    this.pubsysId = pubsysId;
    this.sequenceId = sequenceId;
    this.payment = payment;
  }

  private ChargeFinishNotice(Builder builder) {
    this(builder.cellphone, builder.accessToken, builder.type, builder.account, builder.pubsysId,
        builder.sequenceId, builder.payment);
    // Must follow this(...), which Java requires to be first; it hands the builder to Wire's
    // Message base class for state tracked beyond the seven declared fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ChargeFinishNotice)) return false;
    ChargeFinishNotice other = (ChargeFinishNotice) o;
    // Field-by-field comparison in tag order that stops at the first mismatch.
    return equals(cellphone, other.cellphone)
        && equals(accessToken, other.accessToken)
        && equals(type, other.type)
        && equals(account, other.account)
        && equals(pubsysId, other.pubsysId)
        && equals(sequenceId, other.sequenceId)
        && equals(payment, other.payment);
  }

  @Override
  public int hashCode() {
    // Zero marks the cached hash as not yet computed. With account "a" (97) and the rest null, the
    // fold gives 97 after tag 4, then 97 * 37 = 3589, 3589 * 37 = 132793 and 132793 * 37 = 4913341
    // after tags 5 to 7.
    int result = hashCode;
    if (result == 0) {
      result = cellphone != null ? cellphone.hashCode() : 0;
      result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (account != null ? account.hashCode() : 0);
      result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
      result = result * 37 + (sequenceId != null ? sequenceId.hashCode() : 0);
      result = result * 37 + (payment != null ? payment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ChargeFinishNotice> {

    public String cellphone;
    public String accessToken;
    public String type;
    public String account;
    public String pubsysId;
    public String sequenceId;
    public String payment;

    public Builder() {
    }

    /**
     * Copies all seven values from an existing message so one can be changed; with null it returns
     * early and leaves every field null.
     */
    public Builder(ChargeFinishNotice message) {
      super(message);
      if (message == null) return;
      this.cellphone = message.cellphone;
      this.accessToken = message.accessToken;
      this.type = message.type;
      this.account = message.account;
      this.pubsysId = message.pubsysId;
      this.sequenceId = message.sequenceId;
      this.payment = message.payment;
    }

    /**
     * 手机号码
     */
    public Builder cellphone(String cellphone) {
      this.cellphone = cellphone;
      return this;
    }

    /**
     * 安全令牌
     */
    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    /**
     * 类型
     */
    public Builder type(String type) {
      this.type = type;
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
     * Sets the tag 5 value and returns this for chaining; like the other setters it does no
     * validation.
     */
    public Builder pubsysId(String pubsysId) {
      this.pubsysId = pubsysId;
      return this;
    }

    /**
     * 流水号
     */
    public Builder sequenceId(String sequenceId) {
      this.sequenceId = sequenceId;
      return this;
    }

    /**
     * 支付额度
     */
    public Builder payment(String payment) {
      this.payment = payment;
      return this;
    }

    @Override
    public ChargeFinishNotice build() {
      // Throws if any of the seven REQUIRED fields is null, so a partly filled builder cannot
      // produce a message.
      checkRequiredFields();
      return new ChargeFinishNotice(this);
    }
  }
}
