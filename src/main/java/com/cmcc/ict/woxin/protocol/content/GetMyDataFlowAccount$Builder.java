/*
 * Holds a cellphone and accessToken for a GetMyDataFlowAccount message. The copy constructor seeds
 * them from an existing message, so a caller can change one field and rebuild.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyDataFlowAccount$Builder extends
		Message$Builder<GetMyDataFlowAccount> {
	public String cellphone;
	public String accessToken;

	public GetMyDataFlowAccount$Builder() {
	}

	public GetMyDataFlowAccount$Builder(GetMyDataFlowAccount message) {
		super(message);
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public GetMyDataFlowAccount$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyDataFlowAccount$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMyDataFlowAccount build() {
		// Validation runs first, so a missing required field raises an exception instead of
		// yielding a message.
		checkRequiredFields();
		return new GetMyDataFlowAccount(this);
	}
}
