/*
 * Collects the five string fields of an OrderInspecttionAppoint (phone number, token, package
 * level, plate and booking round) and turns them into the message through build. Start from the
 * no-arg constructor or copy an existing message, chain the setters, then call build. build runs
 * Wire's required-field check before passing this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class OrderInspecttionAppoint$Builder extends Message$Builder<OrderInspecttionAppoint> {

  /**
   * 手机号码
   */
  public String cellphone;

  /**
   * 动态accessToken值
   */
  public String accessToken;

  /**
   * 用户选择套餐等级ID
   */
  public String level;

  /**
   * 用户选择车牌
   */
  public String carNum;

  /**
   * 预约档期id
   */
  public String roundId;

  public OrderInspecttionAppoint$Builder() {
  }

  public OrderInspecttionAppoint$Builder(OrderInspecttionAppoint message) {
    super(message);
    // A null message leaves all five fields null, matching the no-arg constructor.
    if (message == null) return;
    this.cellphone = message.cellphone;
    this.accessToken = message.accessToken;
    this.level = message.level;
    this.carNum = message.carNum;
    this.roundId = message.roundId;
  }

  /**
   * 手机号码
   */
  public OrderInspecttionAppoint$Builder cellphone(String cellphone) {
    this.cellphone = cellphone;
    return this;
  }

  /**
   * 动态accessToken值
   */
  public OrderInspecttionAppoint$Builder accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  /**
   * 用户选择套餐等级ID
   */
  public OrderInspecttionAppoint$Builder level(String level) {
    this.level = level;
    return this;
  }

  /**
   * 用户选择车牌
   */
  public OrderInspecttionAppoint$Builder carNum(String carNum) {
    this.carNum = carNum;
    return this;
  }

  /**
   * 预约档期id
   */
  public OrderInspecttionAppoint$Builder roundId(String roundId) {
    this.roundId = roundId;
    return this;
  }

  @Override
  public OrderInspecttionAppoint build() {
    // Throws if any field the message declares as required is still null, so no half-filled
    // message is created.
    checkRequiredFields();
    return new OrderInspecttionAppoint(this);
  }
}
