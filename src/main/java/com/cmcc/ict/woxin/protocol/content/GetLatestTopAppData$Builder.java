/*
 * Builds a GetLatestTopAppData from a phone number and a credential, starting empty or from an
 * existing message's values; each setter returns this for chaining.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetLatestTopAppData$Builder extends Message$Builder<GetLatestTopAppData> {

	public String cellphone;
	public String accessToken;

	public GetLatestTopAppData$Builder() {
	}

	public GetLatestTopAppData$Builder(GetLatestTopAppData message) {
		super(message);
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
	}

	/** 手机号 */
	public GetLatestTopAppData$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/** 凭据 */
	public GetLatestTopAppData$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public GetLatestTopAppData build() {
		// Required fields are checked here, so an unset required value fails at build rather than
		// yielding a half-filled message.
		checkRequiredFields();
		return new GetLatestTopAppData(this);
	}
}
