/*
 * Carries the cellphone, accessToken and punishNum for a QueryPeccByPunish. A copy constructor can
 * seed all three from an existing message, chained setters override them, and build() checks
 * required fields before constructing.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryPeccByPunish$Builder extends Message$Builder<QueryPeccByPunish> {

	public String cellphone;
	public String accessToken;
	public String punishNum;

	public QueryPeccByPunish$Builder() {
	}

	/**
	 * When message is null, copying stops after the base constructor, so all three fields start
	 * null.
	 */
	public QueryPeccByPunish$Builder(QueryPeccByPunish message) {
		super(message);
		if (message == null)
			return;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
		punishNum = message.punishNum;
	}

	public QueryPeccByPunish$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryPeccByPunish$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public QueryPeccByPunish$Builder punishNum(String punishNum) {
		this.punishNum = punishNum;
		return this;
	}

	@Override
	public QueryPeccByPunish build() {
		checkRequiredFields();
		return new QueryPeccByPunish(this);
	}

}
