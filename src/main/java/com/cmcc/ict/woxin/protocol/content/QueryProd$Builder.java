/*
 * Gathers the cellphone, accessToken and dataUsed for a QueryProd. Values come from chained
 * setters or from copying an existing message, and build() runs the required-field check before
 * constructing QueryProd from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryProd$Builder extends Message$Builder<QueryProd> {

	public String cellphone;
	public String accessToken;
	public String dataUsed;

	public QueryProd$Builder() {
	}

	public QueryProd$Builder(QueryProd message) {
		super(message);
		// With a null message, the three fields keep their null defaults.
		if (message == null) return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
		dataUsed = message.dataUsed;
	}

	public QueryProd$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryProd$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public QueryProd$Builder dataUsed(String dataUsed) {
		this.dataUsed = dataUsed;
		return this;
	}

	@Override
	public QueryProd build() {
		checkRequiredFields();
		return new QueryProd(this);
	}

}
