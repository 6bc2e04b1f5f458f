/*
 * Gathers a phone number, a credential and a plate number, then builds a GetInspectionOrderInfo
 * from them. Fields start empty or are copied from a message, setters chain by returning this, and
 * build checks required fields before the message reads these fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetInspectionOrderInfo$Builder extends Message$Builder<GetInspectionOrderInfo> {

	public String cellphone;
	public String accessToken;
	public String carNum;

	public GetInspectionOrderInfo$Builder() {
	}

	public GetInspectionOrderInfo$Builder(GetInspectionOrderInfo message) {
		super(message);
		// A null source leaves all three fields null, as the no-arg constructor does.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.carNum = message.carNum;
	}

	/** 手机号 */
	public GetInspectionOrderInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/** 凭证 */
	public GetInspectionOrderInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/** 车牌号 */
	public GetInspectionOrderInfo$Builder carNum(String carNum) {
		this.carNum = carNum;
		return this;
	}

	@Override
	public GetInspectionOrderInfo build() {
		checkRequiredFields();
		return new GetInspectionOrderInfo(this);
	}
}
