/*
 * Assembles StealFlowCoinNotice messages. Its fields match those of the SetStealCoinBlackList
 * builder, but it produces a different message type, so the two builders are not interchangeable.
 * Fields come from a copied message or from chained setters, and build checks required ones before
 * construction.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class StealFlowCoinNotice$Builder extends Message$Builder<StealFlowCoinNotice> {

	public String cellphone;
	public String accessToken;
	public String target;
	public String type;

	public StealFlowCoinNotice$Builder() {
	}

	public StealFlowCoinNotice$Builder(StealFlowCoinNotice message) {
		super(message);
		if (message == null) {
			return;
		}
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.target = message.target;
		this.type = message.type;
	}

	/**
	 * 手机号
	 */
	public StealFlowCoinNotice$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * 身份检验码
	 */
	public StealFlowCoinNotice$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * 目标手机号
	 */
	public StealFlowCoinNotice$Builder target(String target) {
		this.target = target;
		return this;
	}

	/**
	 * Returns this builder so calls chain, for example new
	 * StealFlowCoinNotice$Builder().target(t).type(s).build().
	 */
	public StealFlowCoinNotice$Builder type(String type) {
		this.type = type;
		return this;
	}

	@Override
	public StealFlowCoinNotice build() {
		checkRequiredFields();
		return new StealFlowCoinNotice(this);
	}
}
