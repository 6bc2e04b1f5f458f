/*
 * Assembles SetStealCoinBlackList messages from four strings. The strings are copied from an
 * existing message or set one by one through setters that return the builder. build checks
 * required fields before handing this builder to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class SetStealCoinBlackList$Builder extends Message$Builder<SetStealCoinBlackList> {

	public String cellphone;
	public String accessToken;
	public String target;
	public String type;

	public SetStealCoinBlackList$Builder() {
	}

	public SetStealCoinBlackList$Builder(SetStealCoinBlackList message) {
		super(message);
		if (message == null) {
			return;
		}
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.target = message.target;
		this.type = message.type;
	}

	/**
	 * 手机号
	 */
	public SetStealCoinBlackList$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * 身份检验码
	 */
	public SetStealCoinBlackList$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * 目标手机号
	 */
	public SetStealCoinBlackList$Builder target(String target) {
		this.target = target;
		return this;
	}

	/**
	 * Like the other setters, it stores the value as given, including null, and returns this
	 * builder so calls can be chained.
	 */
	public SetStealCoinBlackList$Builder type(String type) {
		this.type = type;
		return this;
	}

	@Override
	public SetStealCoinBlackList build() {
		checkRequiredFields();
		return new SetStealCoinBlackList(this);
	}
}
