/*
 * Holds the cellphone and accessToken for a QueryLifeModuleList. They can be set through chained
 * setters or copied from an existing message, and build() validates them and constructs the
 * message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryLifeModuleList$Builder extends Message$Builder<QueryLifeModuleList> {

	public String cellphone;
	public String accessToken;

	public QueryLifeModuleList$Builder() {
	}

	/**
	 * A null message leaves both fields null once the base constructor has run.
	 */
	public QueryLifeModuleList$Builder(QueryLifeModuleList message) {
		super(message);
		if (message == null)
			return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public QueryLifeModuleList$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryLifeModuleList$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public QueryLifeModuleList build() {
		checkRequiredFields();
		return new QueryLifeModuleList(this);
	}

}
