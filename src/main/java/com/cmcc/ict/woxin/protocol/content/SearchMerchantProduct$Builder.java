/*
 * Builds SearchMerchantProduct request messages on Wire's builder base. A builder either starts
 * empty or copies the four string fields from an existing message. Fields are then set through
 * chained setters, and build turns the builder into a message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class SearchMerchantProduct$Builder extends Message$Builder<SearchMerchantProduct> {

	public String cellphone;
	public String accessToken;
	public String type;
	public String keyword;

	public SearchMerchantProduct$Builder() {
	}

	/**
	 * Copies each field from the given message; a null message leaves every field null, which is
	 * the same state the no-argument constructor gives.
	 */
	public SearchMerchantProduct$Builder(SearchMerchantProduct message) {
		super(message);
		if (message == null) {
			return;
		}
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.type = message.type;
		this.keyword = message.keyword;
	}

	/**
	 * 手机号
	 */
	public SearchMerchantProduct$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * 身份检验码
	 */
	public SearchMerchantProduct$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * 搜索类型
	 */
	public SearchMerchantProduct$Builder type(String type) {
		this.type = type;
		return this;
	}

	/**
	 * 关键字
	 */
	public SearchMerchantProduct$Builder keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	@Override
	public SearchMerchantProduct build() {
		// Wire's required-field check runs before the message constructor reads this builder's
		// fields, so a missing required value fails here.
		checkRequiredFields();
		return new SearchMerchantProduct(this);
	}
}
