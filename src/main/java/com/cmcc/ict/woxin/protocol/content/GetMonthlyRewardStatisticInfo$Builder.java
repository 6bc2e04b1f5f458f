/*
 * Collects a cellphone and access token as mutable fields. build() then validates them and hands
 * this builder to the GetMonthlyRewardStatisticInfo constructor, which reads the fields back.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMonthlyRewardStatisticInfo$Builder extends
		Message$Builder<GetMonthlyRewardStatisticInfo> {
	public String cellphone;
	public String accessToken;

	public GetMonthlyRewardStatisticInfo$Builder() {
	}

	public GetMonthlyRewardStatisticInfo$Builder(
			GetMonthlyRewardStatisticInfo message) {
		super(message);
		// A null source leaves both fields null, so the builder starts empty, as with the
		// no-argument constructor.
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMonthlyRewardStatisticInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMonthlyRewardStatisticInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMonthlyRewardStatisticInfo build() {
		checkRequiredFields();
		return new GetMonthlyRewardStatisticInfo(this);
	}
}
