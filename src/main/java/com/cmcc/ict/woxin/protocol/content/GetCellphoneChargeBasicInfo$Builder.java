/*
 * Collects the cellphone, access token and type for a GetCellphoneChargeBasicInfo message, either
 * from an existing message or through chained setters. It produces the message in build after the
 * required-field check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetCellphoneChargeBasicInfo$Builder extends
		Message$Builder<GetCellphoneChargeBasicInfo> {

	public String cellphone;
	public String accessToken;
	public String type;

	public GetCellphoneChargeBasicInfo$Builder() {
	}

	public GetCellphoneChargeBasicInfo$Builder(
			GetCellphoneChargeBasicInfo message) {
		super(message);
		// A null message gives a builder with all three fields null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.type = message.type;
	}

	public GetCellphoneChargeBasicInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetCellphoneChargeBasicInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetCellphoneChargeBasicInfo$Builder type(String type) {
		this.type = type;
		return this;
	}

	@Override
	public GetCellphoneChargeBasicInfo build() {
		// Build leaves the fields as they are, so repeated calls give messages with the same
		// values.
		checkRequiredFields();
		return new GetCellphoneChargeBasicInfo(this);
	}
}
