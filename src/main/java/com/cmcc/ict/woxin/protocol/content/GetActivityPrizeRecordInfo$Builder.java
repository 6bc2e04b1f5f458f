/*
 * Builds a GetActivityPrizeRecordInfo message from a phone number, access token and page, set
 * through chained setters or copied from an earlier message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetActivityPrizeRecordInfo$Builder extends
		Message$Builder<GetActivityPrizeRecordInfo> {
	public String cellphone;
	public String accessToken;
	public String page;

	public GetActivityPrizeRecordInfo$Builder() {
	}

	public GetActivityPrizeRecordInfo$Builder(GetActivityPrizeRecordInfo message) {
		super(message);
		if (message != null) {
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.page = message.page;
		}
	}

	public GetActivityPrizeRecordInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetActivityPrizeRecordInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * The page is stored as text and not checked here, so any string, including null, reaches
	 * build unchanged.
	 */
	public GetActivityPrizeRecordInfo$Builder page(String page) {
		this.page = page;
		return this;
	}

	public GetActivityPrizeRecordInfo build() {
		checkRequiredFields();
		return new GetActivityPrizeRecordInfo(this);
	}
}
