/*
 * Builds a GetMerchantMainPageInfo request from eleven text fields: phone number and credential,
 * city and county codes and names, a circle's centre and radius, and the user's own coordinates.
 * Callers start empty or copy a message, overwrite chosen fields through chained setters, and call
 * build, which checks required fields and then passes this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMerchantMainPageInfo$Builder extends
		Message$Builder<GetMerchantMainPageInfo> {

	public String cellphone;
	public String accessToken;
	public String cityCode;
	public String cityName;
	public String countyCode;
	public String countyName;
	public String circleX;
	public String circleY;
	/**
	 * The circle's centre and the user's position are separate pairs, so the searched circle need
	 * not be centred on the user; all are strings with no parsing here.
	 */
	public String circleRadius;
	public String userX;
	public String userY;

	public GetMerchantMainPageInfo$Builder() {
	}

	public GetMerchantMainPageInfo$Builder(GetMerchantMainPageInfo message) {
		super(message);
		// A null message leaves all eleven fields null; super still runs first because Java
		// requires it before the check.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.cityCode = message.cityCode;
		this.cityName = message.cityName;
		this.countyCode = message.countyCode;
		this.countyName = message.countyName;
		this.circleX = message.circleX;
		this.circleY = message.circleY;
		this.circleRadius = message.circleRadius;
		this.userX = message.userX;
		this.userY = message.userY;
	}

	/** 手机号 */
	public GetMerchantMainPageInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/** 凭证 */
	public GetMerchantMainPageInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/** 城市编码 */
	public GetMerchantMainPageInfo$Builder cityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	/** 城市名称 */
	public GetMerchantMainPageInfo$Builder cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	/** 区县编码 */
	public GetMerchantMainPageInfo$Builder countyCode(String countyCode) {
		this.countyCode = countyCode;
		return this;
	}

	/** 区县名称 */
	public GetMerchantMainPageInfo$Builder countyName(String countyName) {
		this.countyName = countyName;
		return this;
	}

	/** 圆心X坐标 */
	public GetMerchantMainPageInfo$Builder circleX(String circleX) {
		this.circleX = circleX;
		return this;
	}

	/** 圆心Y坐标 */
	public GetMerchantMainPageInfo$Builder circleY(String circleY) {
		this.circleY = circleY;
		return this;
	}

	/** 圆半径 */
	public GetMerchantMainPageInfo$Builder circleRadius(String circleRadius) {
		this.circleRadius = circleRadius;
		return this;
	}

	/** 用户X坐标 */
	public GetMerchantMainPageInfo$Builder userX(String userX) {
		this.userX = userX;
		return this;
	}

	/** 用户Y坐标 */
	public GetMerchantMainPageInfo$Builder userY(String userY) {
		this.userY = userY;
		return this;
	}

	@Override
	public GetMerchantMainPageInfo build() {
		// Fields the message marks required must be set before this call, or it fails instead of
		// building.
		checkRequiredFields();
		return new GetMerchantMainPageInfo(this);
	}
}
