/*
 * Accumulates cellphone, access token and page strings for a GetFlowRedPacketTakeRecord message
 * through setters that return the same builder. build() runs the inherited required-field check
 * and then passes this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFlowRedPacketTakeRecord$Builder extends
		Message$Builder<GetFlowRedPacketTakeRecord> {

	public String cellphone;

	public String accessToken;

	public String page;

	public GetFlowRedPacketTakeRecord$Builder() {
	}

	public GetFlowRedPacketTakeRecord$Builder(GetFlowRedPacketTakeRecord message) {
		super(message);
		// The null check comes after super(message), since Java requires the superclass call
		// first; a null source copies nothing here.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.page = message.page;
	}

	public GetFlowRedPacketTakeRecord$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFlowRedPacketTakeRecord$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetFlowRedPacketTakeRecord$Builder page(String page) {
		this.page = page;
		return this;
	}

	@Override
	public GetFlowRedPacketTakeRecord build() {
		checkRequiredFields();
		return new GetFlowRedPacketTakeRecord(this);
	}
}
