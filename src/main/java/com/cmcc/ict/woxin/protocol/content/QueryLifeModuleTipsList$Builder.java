/*
 * Accumulates the cellphone and accessToken for a QueryLifeModuleTipsList. Each setter stores its
 * argument, null included, and returns the builder so calls can chain before build().
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryLifeModuleTipsList$Builder extends Message$Builder<QueryLifeModuleTipsList> {

	public String cellphone;
	public String accessToken;

	public QueryLifeModuleTipsList$Builder() {
	}

	public QueryLifeModuleTipsList$Builder(QueryLifeModuleTipsList message) {
		super(message);
		if (message == null)
			return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public QueryLifeModuleTipsList$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryLifeModuleTipsList$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public QueryLifeModuleTipsList build() {
		// Required fields are verified before the builder is handed to the message constructor.
		checkRequiredFields();
		return new QueryLifeModuleTipsList(this);
	}

}
