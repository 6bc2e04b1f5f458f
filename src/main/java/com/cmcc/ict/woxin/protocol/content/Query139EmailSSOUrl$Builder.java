/*
 * Assembles a Query139EmailSSOUrl request carrying a phone number and access token. The copy
 * constructor seeds both fields from an existing message, so a caller can change one of them and
 * rebuild.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Query139EmailSSOUrl$Builder extends Message$Builder<Query139EmailSSOUrl> {

  /**
   * 手机号码
   */
  public String cellphone;

  /**
   * accessToken值
   */
  public String accessToken;

  public Query139EmailSSOUrl$Builder() {
  }

  public Query139EmailSSOUrl$Builder(Query139EmailSSOUrl message) {
    super(message);
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
  }

  /**
   * 手机号码
   */
  public Query139EmailSSOUrl$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  /**
   * accessToken值
   */
  public Query139EmailSSOUrl$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  @Override
  public Query139EmailSSOUrl build() {
    // Fails here, rather than producing a message that lacks a required value.
    checkRequiredFields();
    return new Query139EmailSSOUrl(this);
  }
}
