/*
 * Produces ShakeLuckyDraw messages carrying three strings. Callers fill the builder by copying an
 * existing message or by calling the chained setters, then call build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ShakeLuckyDraw$Builder extends Message$Builder<ShakeLuckyDraw> {

	public String cellphone;
	public String accessToken;
	public String prizeOpportunityCode;

	public ShakeLuckyDraw$Builder() {
	}

	public ShakeLuckyDraw$Builder(ShakeLuckyDraw message) {
		// The base builder receives the message before the null check, so a null argument still
		// reaches the superclass constructor.
		super(message);
		if (message == null) {
			return;
		}
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.prizeOpportunityCode = message.prizeOpportunityCode;
	}

	/**
	 * 手机号
	 */
	public ShakeLuckyDraw$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * 身份检验码
	 */
	public ShakeLuckyDraw$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * 抽奖机会code
	 */
	public ShakeLuckyDraw$Builder prizeOpportunityCode(String prizeOpportunityCode) {
		this.prizeOpportunityCode = prizeOpportunityCode;
		return this;
	}

	@Override
	public ShakeLuckyDraw build() {
		// Runs ahead of construction so that a missing required field fails here rather than
		// yielding a message.
		checkRequiredFields();
		return new ShakeLuckyDraw(this);
	}
}
