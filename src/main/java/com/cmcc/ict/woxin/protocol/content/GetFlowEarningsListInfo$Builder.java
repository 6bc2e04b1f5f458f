/*
 * Gathers cellphone, access token and a start and end time as strings. Each setter returns the
 * builder so calls can chain, and build() checks required fields before handing the builder to the
 * GetFlowEarningsListInfo constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowEarningsListInfo$Builder extends
		Message$Builder<GetFlowEarningsListInfo> {

	public String cellphone;

	public String accessToken;

	public String startTime;

	public String endTime;

	public GetFlowEarningsListInfo$Builder() {
	}

	public GetFlowEarningsListInfo$Builder(GetFlowEarningsListInfo message) {
		super(message);
		// With a null source, every field stays null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.startTime = message.startTime;
		this.endTime = message.endTime;
	}

	public GetFlowEarningsListInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFlowEarningsListInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetFlowEarningsListInfo$Builder startTime(String startTime) {
		this.startTime = startTime;
		return this;
	}

	public GetFlowEarningsListInfo$Builder endTime(String endTime) {
		this.endTime = endTime;
		return this;
	}

	@Override
	public GetFlowEarningsListInfo build() {
		// The required-field check comes first, so any failure happens before a message is
		// created.
		checkRequiredFields();
		return new GetFlowEarningsListInfo(this);
	}
}
