/*
 * Assembles the eight strings of an AddWXPulicServiceAccount, starting empty or copied from an
 * existing message, and creates the message from its own fields in build. Setters store values
 * without checks and return this so calls chain; build first runs the inherited required-field
 * check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AddWXPulicServiceAccount$Builder extends Message$Builder<AddWXPulicServiceAccount> {

  public String cellphone;
  public String accessToken;
  public String type;
  public String account;
  public String pubsysId;
  public String company;
  public String name;
  public String city;

  public AddWXPulicServiceAccount$Builder() {
  }

  /**
   * Copies all eight fields, so rebuilding without changes gives a message with the same values; a
   * null message returns right after super and leaves every field null.
   */
  public AddWXPulicServiceAccount$Builder(AddWXPulicServiceAccount message) {
    super(message);
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.type = message.type;
    this.account = message.account;
    this.pubsysId = message.pubsysId;
    this.company = message.company;
    this.name = message.name;
    this.city = message.city;
  }

  public AddWXPulicServiceAccount$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  public AddWXPulicServiceAccount$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public AddWXPulicServiceAccount$Builder type(String type) {
    this.type = type;
    return this;
  }

  public AddWXPulicServiceAccount$Builder account(String account) {
    this.account = account;
    return this;
  }

  public AddWXPulicServiceAccount$Builder pubsysId(String pubsysId) {
    this.pubsysId = pubsysId;
    return this;
  }

  public AddWXPulicServiceAccount$Builder company(String company) {
    this.company = company;
    return this;
  }

  public AddWXPulicServiceAccount$Builder name(String name) {
    this.name = name;
    return this;
  }

  public AddWXPulicServiceAccount$Builder city(String city) {
    this.city = city;
    return this;
  }

  @Override
  public AddWXPulicServiceAccount build() {
    // Runs before the constructor, so a builder lacking a required field fails here instead of
    // producing a partial message.
    checkRequiredFields();
    return new AddWXPulicServiceAccount(this);
  }
}
