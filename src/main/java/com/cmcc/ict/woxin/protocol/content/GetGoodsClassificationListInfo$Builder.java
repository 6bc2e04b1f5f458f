/*
 * Collects the fourteen string fields of a GetGoodsClassificationListInfo message and turns them
 * into that message. A caller either starts from an empty builder or seeds one from an existing
 * message, overrides fields through the chained setters, and then calls build. Build checks
 * required fields through the Wire base class before handing this builder to the message
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetGoodsClassificationListInfo$Builder extends
		Message$Builder<GetGoodsClassificationListInfo> {

	/**
	 * Every field starts null and stays null until it is copied or set, so an unset field reaches
	 * the message as null.
	 */
	public String cellphone;

	public String accessToken;

	public String cityCode;

	public String cityName;

	public String countyCode;

	public String countyName;

	public String keyword;

	public String firstTrade;

	public String secondTrade;

	/**
	 * The circle and user position values are held as plain strings; nothing here parses or
	 * range-checks them, so a value such as "abc" passes through to the message unchanged.
	 */
	public String circleX;

	public String circleY;

	public String circleRadius;

	public String userX;

	public String userY;

	public GetGoodsClassificationListInfo$Builder() {
	}

	public GetGoodsClassificationListInfo$Builder(
			GetGoodsClassificationListInfo message) {
		// The base constructor receives the same message first; the null check then returns early,
		// so a null message gives a builder whose fields are all null, just like the no-argument
		// constructor.
		super(message);
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.cityCode = message.cityCode;
		this.cityName = message.cityName;
		this.countyCode = message.countyCode;
		this.countyName = message.countyName;
		this.keyword = message.keyword;
		this.firstTrade = message.firstTrade;
		this.secondTrade = message.secondTrade;
		this.circleX = message.circleX;
		this.circleY = message.circleY;
		this.circleRadius = message.circleRadius;
		this.userX = message.userX;
		this.userY = message.userY;
	}

	/**
	 * Each setter overwrites one field with whatever it is given, null included, and returns this
	 * builder so calls can be chained, as in cellphone(a).accessToken(b).build().
	 */
	public GetGoodsClassificationListInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder accessToken(
			String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder cityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder countyCode(String countyCode) {
		this.countyCode = countyCode;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder countyName(String countyName) {
		this.countyName = countyName;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder firstTrade(String firstTrade) {
		this.firstTrade = firstTrade;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder secondTrade(
			String secondTrade) {
		this.secondTrade = secondTrade;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder circleX(String circleX) {
		this.circleX = circleX;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder circleY(String circleY) {
		this.circleY = circleY;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder circleRadius(
			String circleRadius) {
		this.circleRadius = circleRadius;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder userX(String userX) {
		this.userX = userX;
		return this;
	}

	public GetGoodsClassificationListInfo$Builder userY(String userY) {
		this.userY = userY;
		return this;
	}

	@Override
	public GetGoodsClassificationListInfo build() {
		// This runs before the constructor, so a message with a field marked required but left
		// null throws here instead of being built.
		checkRequiredFields();
		return new GetGoodsClassificationListInfo(this);
	}

}
