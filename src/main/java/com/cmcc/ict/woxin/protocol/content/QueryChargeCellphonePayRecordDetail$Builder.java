/*
 * Builds a request for one payment-record detail, identified by snid together with the phone
 * number and access token. Values can come from an existing message through the copy constructor
 * and can be overridden with the chained setters. build then runs the required-field check and
 * constructs the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryChargeCellphonePayRecordDetail$Builder extends
    Message$Builder<QueryChargeCellphonePayRecordDetail> {

  /**
   * 手机号码
   */
  public String cellphone;

  /**
   * 请传入 动态accessToken值
   */
  public String accessToken;

  /**
   * 充值记录编号
   */
  public String snid;

  public QueryChargeCellphonePayRecordDetail$Builder() {
  }

  public QueryChargeCellphonePayRecordDetail$Builder(
      QueryChargeCellphonePayRecordDetail message) {
    super(message);
    // Null input leaves cellphone, accessToken and snid unset.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.snid = message.snid;
  }

  /**
   * 手机号码
   */
  public QueryChargeCellphonePayRecordDetail$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  /**
   * 请传入 动态accessToken值
   */
  public QueryChargeCellphonePayRecordDetail$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * 充值记录编号
   */
  public QueryChargeCellphonePayRecordDetail$Builder snid(String snid) {
    this.snid = snid;
    return this;
  }

  @Override
  public QueryChargeCellphonePayRecordDetail build() {
    // Throws instead of building when a required field is null.
    checkRequiredFields();
    return new QueryChargeCellphonePayRecordDetail(this);
  }
}
