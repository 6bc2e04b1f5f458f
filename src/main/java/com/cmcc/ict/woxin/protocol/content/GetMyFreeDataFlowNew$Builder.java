/*
 * Builds a GetMyFreeDataFlowNew message from two strings: each setter stores its value and returns
 * the builder for chaining, and build() checks required fields before the constructor reads them.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyFreeDataFlowNew$Builder extends
		Message$Builder<GetMyFreeDataFlowNew> {
	public String cellphone;
	public String accessToken;

	public GetMyFreeDataFlowNew$Builder() {
	}

	public GetMyFreeDataFlowNew$Builder(GetMyFreeDataFlowNew message) {
		super(message);
		// With a null source, both fields keep their null default.
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMyFreeDataFlowNew$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyFreeDataFlowNew$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMyFreeDataFlowNew build() {
		checkRequiredFields();
		return new GetMyFreeDataFlowNew(this);
	}
}
