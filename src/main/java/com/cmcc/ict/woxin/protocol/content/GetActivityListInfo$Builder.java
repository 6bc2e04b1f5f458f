/*
 * Builds a GetActivityListInfo message from a phone number and access token, and the copy
 * constructor lets a caller start from an existing message and change one field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetActivityListInfo$Builder extends
		Message$Builder<GetActivityListInfo> {

	public String cellphone;
	public String accessToken;

	public GetActivityListInfo$Builder() {
	}

	public GetActivityListInfo$Builder(GetActivityListInfo message) {
		super(message);
		if (message != null) {
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
		}
	}

	public GetActivityListInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetActivityListInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * Required fields are checked by the base builder before the message is created from this
	 * builder.
	 */
	public GetActivityListInfo build() {
		checkRequiredFields();
		return new GetActivityListInfo(this);
	}
}
