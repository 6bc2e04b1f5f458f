/*
 * Builds StealFlowCoin messages from three strings, which are copied from an earlier message or
 * set through chained setters. build checks required fields first.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class StealFlowCoin$Builder extends Message$Builder<StealFlowCoin> {

	public String cellphone;
	public String accessToken;
	public String target;

	public StealFlowCoin$Builder() {
	}

	/**
	 * The copy is independent of later setter calls: only references to immutable Strings are
	 * taken, so changing this builder never alters the source message.
	 */
	public StealFlowCoin$Builder(StealFlowCoin message) {
		super(message);
		if (message == null) {
			return;
		}
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.target = message.target;
	}

	/**
	 * 手机号
	 */
	public StealFlowCoin$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * 身份检验码
	 */
	public StealFlowCoin$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * 目标手机号
	 */
	public StealFlowCoin$Builder target(String target) {
		this.target = target;
		return this;
	}

	@Override
	public StealFlowCoin build() {
		checkRequiredFields();
		return new StealFlowCoin(this);
	}
}
