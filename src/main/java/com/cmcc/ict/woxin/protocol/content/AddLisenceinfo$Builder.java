/*
 * Holds the four strings of an AddLisenceinfo in public fields that setters or direct assignment
 * fill, and turns them into a message in build after the inherited required-field check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AddLisenceinfo$Builder extends Message$Builder<AddLisenceinfo> {

  public String cellphone;
  public String accessToken;
  public String recordNum;
  public String id;

  public AddLisenceinfo$Builder() {
  }

  public AddLisenceinfo$Builder(AddLisenceinfo message) {
    super(message);
    // With a null message the builder stays empty; super still receives the null.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.recordNum = message.recordNum;
    this.id = message.id;
  }

  public AddLisenceinfo$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  public AddLisenceinfo$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public AddLisenceinfo$Builder recordNum(String recordNum) {
    this.recordNum = recordNum;
    return this;
  }

  /**
   * Like the other setters, it accepts null, which clears the field, and returns this for
   * chaining.
   */
  public AddLisenceinfo$Builder id(String id) {
    this.id = id;
    return this;
  }

  @Override
  public AddLisenceinfo build() {
    checkRequiredFields();
    return new AddLisenceinfo(this);
  }
}
