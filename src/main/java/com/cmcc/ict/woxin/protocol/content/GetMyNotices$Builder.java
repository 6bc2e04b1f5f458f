/*
 * Holds cellphone and accessToken for a GetMyNotices message. The setters mutate this builder in
 * place, so one instance reused for several build() calls carries earlier values forward.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyNotices$Builder extends Message$Builder<GetMyNotices> {
	public String cellphone;
	public String accessToken;

	public GetMyNotices$Builder() {
	}

	public GetMyNotices$Builder(GetMyNotices message) {
		super(message);
		// A null message leaves the builder empty.
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMyNotices$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyNotices$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMyNotices build() {
		checkRequiredFields();
		return new GetMyNotices(this);
	}
}
