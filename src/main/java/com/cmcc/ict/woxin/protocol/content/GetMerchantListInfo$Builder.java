/*
 * Collects the seven text parameters of a GetMerchantListInfo request, including search radius and
 * keyword, and builds the message from them. A builder may be seeded from an existing message so
 * that only a few values, such as the keyword, change before rebuilding; build checks required
 * fields first.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantListInfo$Builder extends Message$Builder<GetMerchantListInfo> {

	public String cellphone;
	public String accessToken;
	public String type;
	public String x;
	public String y;
	/**
	 * Radius is kept as a string, so a value such as "500" passes through without any numeric
	 * parsing or range check here.
	 */
	public String radius;
	public String keyword;

	public GetMerchantListInfo$Builder() {
	}

	public GetMerchantListInfo$Builder(GetMerchantListInfo message) {
		super(message);
		// With null, every field stays null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.type = message.type;
		this.x = message.x;
		this.y = message.y;
		this.radius = message.radius;
		this.keyword = message.keyword;
	}

	/** 手机号 */
	public GetMerchantListInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/** 凭证 */
	public GetMerchantListInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetMerchantListInfo$Builder type(String type) {
		this.type = type;
		return this;
	}

	public GetMerchantListInfo$Builder x(String x) {
		this.x = x;
		return this;
	}

	public GetMerchantListInfo$Builder y(String y) {
		this.y = y;
		return this;
	}

	/** 搜索半径 */
	public GetMerchantListInfo$Builder radius(String radius) {
		this.radius = radius;
		return this;
	}

	/** 搜索关键字 */
	public GetMerchantListInfo$Builder keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	@Override
	public GetMerchantListInfo build() {
		checkRequiredFields();
		return new GetMerchantListInfo(this);
	}
}
