/*
 * Holds the five string fields of a GetCarIllegalinfo request. It starts empty or as a copy of an
 * existing message, and is filled through setters that return the builder so calls can be chained.
 * It finishes in build, which passes the builder itself to the message constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetCarIllegalinfo$Builder extends
		Message$Builder<GetCarIllegalinfo> {

	public String carNum;
	public String carType;
	public String engineNum;
	public String cellphone;
	public String accessToken;

	public GetCarIllegalinfo$Builder() {
	}

	public GetCarIllegalinfo$Builder(GetCarIllegalinfo message) {
		super(message);
		// With a null message every field stays null, the same state the no-argument constructor
		// gives.
		if (message == null)
			return;
		this.carNum = message.carNum;
		this.carType = message.carType;
		this.engineNum = message.engineNum;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
	}

	public GetCarIllegalinfo$Builder carNum(String carNum) {
		this.carNum = carNum;
		return this;
	}

	public GetCarIllegalinfo$Builder carType(String carType) {
		this.carType = carType;
		return this;
	}

	public GetCarIllegalinfo$Builder engineNum(String engineNum) {
		this.engineNum = engineNum;
		return this;
	}

	public GetCarIllegalinfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetCarIllegalinfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public GetCarIllegalinfo build() {
		// Required fields are checked before construction. The builder is not reset afterwards, so
		// it can build again with the same values.
		checkRequiredFields();
		return new GetCarIllegalinfo(this);
	}
}
