/*
 * Gathers the query for a phone's payment records: phone number, token, query type, date and date
 * type. All are kept as plain strings, with no format checks here. Callers chain the setters, for
 * example new QueryChargeCellphonePayRecord$Builder().cellphone(p).accessToken(t).type(x).build().
 * build validates required fields before creating the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryChargeCellphonePayRecord$Builder extends
    Message$Builder<QueryChargeCellphonePayRecord> {

  /**
   * 手机号码
   */
  public String cellphone;

  /**
   * 动态accessToken值
   */
  public String accessToken;

  /**
   * 查询类型
   */
  public String type;

  /**
   * 查询日期
   */
  public String date;

  /**
   * 日期类型
   */
  public String dateType;

  public QueryChargeCellphonePayRecord$Builder() {
  }

  public QueryChargeCellphonePayRecord$Builder(QueryChargeCellphonePayRecord message) {
    super(message);
    // Copying a null message is allowed and yields an empty builder.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.type = message.type;
    this.date = message.date;
    this.dateType = message.dateType;
  }

  /**
   * 手机号码
   */
  public QueryChargeCellphonePayRecord$Builder cellphone(String cellphone) {
    // Each setter stores the value as given, null included, and returns this builder so calls can
    // be chained.
    this.cellphone = cellphone;
    return this;
  }

  /**
   * 动态accessToken值
   */
  public QueryChargeCellphonePayRecord$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * 查询类型
   */
  public QueryChargeCellphonePayRecord$Builder type(String type) {
    this.type = type;
    return this;
  }

  /**
   * 查询日期
   */
  public QueryChargeCellphonePayRecord$Builder date(String date) {
    this.date = date;
    return this;
  }

  /**
   * 日期类型
   */
  public QueryChargeCellphonePayRecord$Builder dateType(String dateType) {
    this.dateType = dateType;
    return this;
  }

  @Override
  public QueryChargeCellphonePayRecord build() {
    checkRequiredFields();
    return new QueryChargeCellphonePayRecord(this);
  }
}
