/*
 * Assembles a QueryGrowupStatus request: the caller's phone and token, plus isOther and
 * otherCellphone for looking up another number. The builder does not tie otherCellphone to
 * isOther, and both are stored as given. Only the message's required-field rules are enforced, and
 * only when build runs.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryGrowupStatus$Builder extends Message$Builder<QueryGrowupStatus> {

  /**
   * 用户手机号码
   */
  public String cellphone;

  /**
   * 用户手机的accessToken值
   */
  public String accessToken;

  /**
   * 是否是查询其他手机
   */
  public String isOther;

  /**
   * 其他手机号码
   */
  public String otherCellphone;

  public QueryGrowupStatus$Builder() {
  }

  public QueryGrowupStatus$Builder(QueryGrowupStatus message) {
    super(message);
    // A null message gives the same empty state as the no-arg constructor.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.isOther = message.isOther;
    this.otherCellphone = message.otherCellphone;
  }

  /**
   * 用户手机号码
   */
  public QueryGrowupStatus$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  /**
   * 用户手机的accessToken值
   */
  public QueryGrowupStatus$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * 是否是查询其他手机
   */
  public QueryGrowupStatus$Builder isOther(String isOther) {
    this.isOther = isOther;
    return this;
  }

  /**
   * 其他手机号码
   */
  public QueryGrowupStatus$Builder otherCellphone(String otherCellphone) {
    this.otherCellphone = otherCellphone;
    return this;
  }

  @Override
  public QueryGrowupStatus build() {
    // Runs before construction, so a missing required value throws instead of producing a message.
    checkRequiredFields();
    return new QueryGrowupStatus(this);
  }
}
