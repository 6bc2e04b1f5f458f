/*
 * Collects the five string fields (carNum, carType, illegalId, cellphone, accessToken) for a
 * QueryIllegalPicture message through chained setters, optionally seeded from an existing message.
 * build() then checks required fields and passes this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryIllegalPicture$Builder extends Message$Builder<QueryIllegalPicture> {

	public String carNum;
	public String carType;
	public String illegalId;
	public String cellphone;
	public String accessToken;

	public QueryIllegalPicture$Builder() {
	}

	/**
	 * Passing null gives an empty builder: the base constructor still runs, then the early return
	 * leaves every field null.
	 */
	public QueryIllegalPicture$Builder(QueryIllegalPicture message) {
		super(message);
		if (message == null)
			return;
		carNum = message.carNum;
		carType = message.carType;
		illegalId = message.illegalId;
		cellphone = message.cellphone;
		accessToken = message.accessToken;
	}

	public QueryIllegalPicture$Builder carNum(String carNum) {
		this.carNum = carNum;
		return this;
	}

	public QueryIllegalPicture$Builder carType(String carType) {
		this.carType = carType;
		return this;
	}

	public QueryIllegalPicture$Builder illegalId(String illegalId) {
		this.illegalId = illegalId;
		return this;
	}

	public QueryIllegalPicture$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public QueryIllegalPicture$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public QueryIllegalPicture build() {
		// Wire's required-field check runs before construction, so a missing required field fails
		// here rather than yielding a message.
		checkRequiredFields();
		return new QueryIllegalPicture(this);
	}

}
