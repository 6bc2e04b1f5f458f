/*
 * Builds a Query139EmailNum request from a phone number and access token. Either field may be set
 * through its chained setter or directly through the public field. build checks required fields
 * and then hands this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Query139EmailNum$Builder extends Message$Builder<Query139EmailNum> {

  /**
   * 手机号码
   */
  public String cellphone;

  /**
   * accessToken值
   */
  public String accessToken;

  public Query139EmailNum$Builder() {
  }

  public Query139EmailNum$Builder(Query139EmailNum message) {
    super(message);
    // With a null message both fields stay null.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
  }

  /**
   * 手机号码
   */
  public Query139EmailNum$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  /**
   * accessToken值
   */
  public Query139EmailNum$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  @Override
  public Query139EmailNum build() {
    checkRequiredFields();
    return new Query139EmailNum(this);
  }
}
