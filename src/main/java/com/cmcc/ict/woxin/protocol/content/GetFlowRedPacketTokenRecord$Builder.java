/*
 * Builds a GetFlowRedPacketTokenRecord message from three strings: cellphone, access token and
 * page. Values come either from setters or from an existing message through the copy constructor.
 * build() checks required fields before calling the message constructor with this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowRedPacketTokenRecord$Builder extends
		Message$Builder<GetFlowRedPacketTokenRecord> {

	public String cellphone;

	public String accessToken;

	public String page;

	public GetFlowRedPacketTokenRecord$Builder() {
	}

	public GetFlowRedPacketTokenRecord$Builder(GetFlowRedPacketTokenRecord message) {
		super(message);
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.page = message.page;
	}

	public GetFlowRedPacketTokenRecord$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFlowRedPacketTokenRecord$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * Passing null clears the page again; the setter itself does no validation.
	 */
	public GetFlowRedPacketTokenRecord$Builder page(String page) {
		this.page = page;
		return this;
	}

	@Override
	public GetFlowRedPacketTokenRecord build() {
		checkRequiredFields();
		return new GetFlowRedPacketTokenRecord(this);
	}
}
