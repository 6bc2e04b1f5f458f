/*
 * Gathers cellphone and accessToken, optionally copied from an existing GetMyFriends, and build()
 * validates them before constructing the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyFriends$Builder extends Message$Builder<GetMyFriends> {
	public String cellphone;
	public String accessToken;

	public GetMyFriends$Builder() {
	}

	public GetMyFriends$Builder(GetMyFriends message) {
		super(message);
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMyFriends$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyFriends$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMyFriends build() {
		// Any required field left null makes this throw rather than return a message.
		checkRequiredFields();
		return new GetMyFriends(this);
	}
}
