/*
 * Collects the four string fields of a StartPageImageAndPopWindowInfo message and turns them into
 * a message in build. The fields are either copied from an existing instance or set through
 * chained setters.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class StartPageImageAndPopWindowInfo$Builder extends Message$Builder<StartPageImageAndPopWindowInfo> {

	/**
	 * The fields are public, so code may assign them directly and skip the setters. build passes
	 * this builder, with whatever values the fields then hold, to the message constructor.
	 */
	public String x;
	public String y;
	public String cellphone;
	public String system;

	public StartPageImageAndPopWindowInfo$Builder() {
	}

	public StartPageImageAndPopWindowInfo$Builder(StartPageImageAndPopWindowInfo message) {
		super(message);
		if (message == null) {
			return;
		}
		this.x = message.x;
		this.y = message.y;
		this.cellphone = message.cellphone;
		this.system = message.system;
	}

	/**
	 * x坐标
	 */
	public StartPageImageAndPopWindowInfo$Builder x(String x) {
		this.x = x;
		return this;
	}

	/**
	 * y坐标
	 */
	public StartPageImageAndPopWindowInfo$Builder y(String y) {
		this.y = y;
		return this;
	}

	/**
	 * 手机号
	 */
	public StartPageImageAndPopWindowInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * Stores the value unchanged with no validation; null is kept as is.
	 */
	public StartPageImageAndPopWindowInfo$Builder system(String system) {
		this.system = system;
		return this;
	}

	@Override
	public StartPageImageAndPopWindowInfo build() {
		checkRequiredFields();
		return new StartPageImageAndPopWindowInfo(this);
	}
}
