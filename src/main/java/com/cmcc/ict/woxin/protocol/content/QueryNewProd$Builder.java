/*
 * Assembles a QueryNewProd from a cellphone and an accessToken, either set one by one or copied
 * from a prior message. build() validates them and creates the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryNewProd$Builder extends Message$Builder<QueryNewProd> {

	public String cellphone;
	public String accessToken;

	public QueryNewProd$Builder() {
	}

	/**
	 * A null message is tolerated and yields a blank builder.
	 */
	public QueryNewProd$Builder(QueryNewProd message) {
		super(message);
		if (message == null)
			return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public QueryNewProd$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryNewProd$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public QueryNewProd build() {
		checkRequiredFields();
		return new QueryNewProd(this);
	}

}
