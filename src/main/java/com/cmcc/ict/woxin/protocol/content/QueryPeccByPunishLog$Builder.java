/*
 * Gathers the cellphone and accessToken for a QueryPeccByPunishLog through chained setters or by
 * copying an existing message. build() turns them into the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryPeccByPunishLog$Builder extends Message$Builder<QueryPeccByPunishLog> {

	public String cellphone;
	public String accessToken;

	public QueryPeccByPunishLog$Builder() {
	}

	public QueryPeccByPunishLog$Builder(QueryPeccByPunishLog message) {
		super(message);
		if (message == null)
			return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public QueryPeccByPunishLog$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryPeccByPunishLog$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public QueryPeccByPunishLog build() {
		// The required-field check must pass before the builder reaches the constructor; otherwise
		// build throws.
		checkRequiredFields();
		return new QueryPeccByPunishLog(this);
	}

}
