/*
 * Gathers cellphone, access token, month and page strings for a GetFreeDataFlowRecord message,
 * copying them from an existing message when one is given. Setters return the builder so calls
 * chain, and build() runs the required-field check before creating the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetFreeDataFlowRecord$Builder extends Message$Builder<GetFreeDataFlowRecord> {

	public String cellphone;

	public String accessToken;

	public String month;

	public String page;

	public GetFreeDataFlowRecord$Builder() {
	}

	public GetFreeDataFlowRecord$Builder(GetFreeDataFlowRecord message) {
		super(message);
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.month = message.month;
		this.page = message.page;
	}

	public GetFreeDataFlowRecord$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetFreeDataFlowRecord$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * The month is stored as given; its format is not checked here.
	 */
	public GetFreeDataFlowRecord$Builder month(String month) {
		this.month = month;
		return this;
	}

	public GetFreeDataFlowRecord$Builder page(String page) {
		this.page = page;
		return this;
	}

	@Override
	public GetFreeDataFlowRecord build() {
		checkRequiredFields();
		return new GetFreeDataFlowRecord(this);
	}
}
