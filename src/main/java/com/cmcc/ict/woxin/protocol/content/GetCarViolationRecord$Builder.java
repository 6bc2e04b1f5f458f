/*
 * Gathers the cellphone, access token, car number, car register number, id and car type for a
 * GetCarViolationRecord message. A builder may start empty or as a copy of an existing message.
 * Each setter stores one value and returns the builder so calls chain, and build turns the
 * collected values into the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetCarViolationRecord$Builder extends
		Message$Builder<GetCarViolationRecord> {
	public String cellphone;
	public String accessToken;
	public String carNo;
	public String carRegisterNo;
	public String id;
	public String carType;

	public GetCarViolationRecord$Builder() {
	}

	public GetCarViolationRecord$Builder(GetCarViolationRecord message) {
		super(message);
		// A null source message leaves all six fields null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.carNo = message.carNo;
		this.carRegisterNo = message.carRegisterNo;
		this.id = message.id;
		this.carType = message.carType;
	}

	public GetCarViolationRecord$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetCarViolationRecord$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetCarViolationRecord$Builder carNo(String carNo) {
		this.carNo = carNo;
		return this;
	}

	public GetCarViolationRecord$Builder carRegisterNo(String carRegisterNo) {
		this.carRegisterNo = carRegisterNo;
		return this;
	}

	public GetCarViolationRecord$Builder id(String id) {
		this.id = id;
		return this;
	}

	public GetCarViolationRecord$Builder carType(String carType) {
		this.carType = carType;
		return this;
	}

	@Override
	public GetCarViolationRecord build() {
		// Runs the required-field check first, so the constructor only receives a builder that has
		// passed it.
		checkRequiredFields();
		return new GetCarViolationRecord(this);
	}

}
