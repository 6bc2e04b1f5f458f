/*
 * Accumulates cellphone and accessToken through chained setters; build() passes this builder to
 * the GetMyBroadbandInfo constructor, which copies the fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyBroadbandInfo$Builder extends
		Message$Builder<GetMyBroadbandInfo> {
	public String cellphone;
	public String accessToken;

	public GetMyBroadbandInfo$Builder() {
	}

	public GetMyBroadbandInfo$Builder(GetMyBroadbandInfo message) {
		super(message);
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMyBroadbandInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyBroadbandInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMyBroadbandInfo build() {
		// Wire throws here if a field the message marks as required is still null, so a
		// half-filled message is never built.
		checkRequiredFields();
		return new GetMyBroadbandInfo(this);
	}
}
