/*
 * Collects a cellphone number and access token through chainable setters; build() then turns the
 * collected values into a GetFlowCouponsListInfo message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowCouponsListInfo$Builder extends
		Message$Builder<GetFlowCouponsListInfo> {

	public String cellphone;

	public String accessToken;

	public GetFlowCouponsListInfo$Builder() {
	}

	public GetFlowCouponsListInfo$Builder(GetFlowCouponsListInfo message) {
		super(message);
		// A null source leaves both fields null, so the builder starts empty, as with the
		// no-argument constructor.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
	}

	public GetFlowCouponsListInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFlowCouponsListInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public GetFlowCouponsListInfo build() {
		// Runs the inherited required-field check first, so any failure happens before a message
		// is created.
		checkRequiredFields();
		return new GetFlowCouponsListInfo(this);
	}
}
