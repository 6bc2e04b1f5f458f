/*
 * Builds a GetMerchantDetailInfo request carrying a phone number, a credential and a merchant
 * serial number. Values come from chained setters or are copied from an earlier message, and build
 * checks required fields before handing this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantDetailInfo$Builder extends Message$Builder<GetMerchantDetailInfo> {

	public String cellphone;
	public String accessToken;
	public String sn;

	public GetMerchantDetailInfo$Builder() {
	}

	public GetMerchantDetailInfo$Builder(GetMerchantDetailInfo message) {
		super(message);
		// Null yields an empty builder.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.sn = message.sn;
	}

	/** 手机号 */
	public GetMerchantDetailInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/** 凭证 */
	public GetMerchantDetailInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/** 商户SN号 */
	public GetMerchantDetailInfo$Builder sn(String sn) {
		this.sn = sn;
		return this;
	}

	@Override
	public GetMerchantDetailInfo build() {
		checkRequiredFields();
		return new GetMerchantDetailInfo(this);
	}
}
