/*
 * Gathers AcceptTask's three string fields through chained setters, each returning this builder,
 * then build runs the inherited required-field check before handing the builder to the AcceptTask
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AcceptTask$Builder extends Message$Builder<AcceptTask> {

  public String cellphone;
  public String accessToken;
  public String taskId;

  public AcceptTask$Builder() {
  }

  public AcceptTask$Builder(AcceptTask message) {
    super(message);
    // A null message leaves every field null, the same as the no-argument constructor.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.taskId = message.taskId;
  }

  public AcceptTask$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  public AcceptTask$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public AcceptTask$Builder taskId(String taskId) {
    this.taskId = taskId;
    return this;
  }

  @Override
  public AcceptTask build() {
    checkRequiredFields();
    return new AcceptTask(this);
  }
}
