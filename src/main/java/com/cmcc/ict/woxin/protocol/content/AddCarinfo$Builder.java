/*
 * Accumulates the five strings of an AddCarinfo, either from scratch or copied from an existing
 * message, and builds the message from itself after the inherited required-field check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AddCarinfo$Builder extends Message$Builder<AddCarinfo> {

  public String carNum;
  public String carType;
  public String engineNum;
  public String cellphone;
  public String accessToken;

  public AddCarinfo$Builder() {
  }

  /**
   * Starts from a copy of message so a caller can change a few fields and rebuild; the given
   * message is only read, never changed.
   */
  public AddCarinfo$Builder(AddCarinfo message) {
    super(message);
    if (message == null) return;
    this.carNum = message.carNum;
    this.carType = message.carType;
    this.engineNum = message.engineNum;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
  }

  public AddCarinfo$Builder carNum(String carNum) {
    this.carNum = carNum;
    return this;
  }

  public AddCarinfo$Builder carType(String carType) {
    this.carType = carType;
    return this;
  }

  public AddCarinfo$Builder engineNum(String engineNum) {
    this.engineNum = engineNum;
    return this;
  }

  public AddCarinfo$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  public AddCarinfo$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * If checkRequiredFields throws, no AddCarinfo is constructed and the builder keeps its field
   * values.
   */
  @Override
  public AddCarinfo build() {
    checkRequiredFields();
    return new AddCarinfo(this);
  }
}
