/*
 * Collects a cellphone and an access token for a GetChargeDiscountInfo message, taken from an
 * existing message or set through chained setters. It builds the message once the required fields
 * pass the check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetChargeDiscountInfo$Builder extends
		Message$Builder<GetChargeDiscountInfo> {
	
	public String cellphone;
	public String accessToken;

	public GetChargeDiscountInfo$Builder() {
	}

	public GetChargeDiscountInfo$Builder(GetChargeDiscountInfo message) {
		super(message);
		// A null source message leaves both fields null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
	}

	public GetChargeDiscountInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetChargeDiscountInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public GetChargeDiscountInfo build() {
		checkRequiredFields();
		return new GetChargeDiscountInfo(this);
	}
}
