/*
 * Holds cellphone, access token and page values for a GetFlowRedPacketGenerateRecord message. The
 * copy constructor seeds them from an existing message, so a caller can change one field and
 * rebuild. build() checks required fields before constructing the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowRedPacketGenerateRecord$Builder extends
		Message$Builder<GetFlowRedPacketGenerateRecord> {

	public String cellphone;

	public String accessToken;

	/**
	 * The page is kept as a string, not a number, so no parsing or range check happens here.
	 */
	public String page;

	public GetFlowRedPacketGenerateRecord$Builder() {
	}

	public GetFlowRedPacketGenerateRecord$Builder(GetFlowRedPacketGenerateRecord message) {
		super(message);
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.page = message.page;
	}

	public GetFlowRedPacketGenerateRecord$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFlowRedPacketGenerateRecord$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetFlowRedPacketGenerateRecord$Builder page(String page) {
		this.page = page;
		return this;
	}

	@Override
	public GetFlowRedPacketGenerateRecord build() {
		checkRequiredFields();
		return new GetFlowRedPacketGenerateRecord(this);
	}
}
