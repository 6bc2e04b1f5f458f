/*
 * Holds the phone number, access token and page string for an app list request and builds a
 * GetAPPList message from them through chained setters.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetAPPList$Builder extends Message$Builder<GetAPPList> {
	public String cellphone;
	public String accessToken;
	public String page;

	public GetAPPList$Builder() {
	}

	public GetAPPList$Builder(GetAPPList message) {
		super(message);
		if (message != null) {
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.page = message.page;
		}
	}

	public GetAPPList$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetAPPList$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetAPPList$Builder page(String page) {
		this.page = page;
		return this;
	}

	/**
	 * build reads the fields as they stand when it is called, so a setter called twice keeps only
	 * its last value.
	 */
	@Override
	public GetAPPList build() {
		checkRequiredFields();
		return new GetAPPList(this);
	}
}
