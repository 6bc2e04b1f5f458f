/*
 * Builds a GetInspectStationInfo message from four strings. It starts empty or as a copy of an
 * existing message, takes changes through chained setters, and finishes with build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetInspectStationInfo$Builder extends
		Message$Builder<GetInspectStationInfo> {

	public String cellphone;

	public String accessToken;

	public String areaId;

	public String inspectTime;

	public GetInspectStationInfo$Builder() {
	}

	public GetInspectStationInfo$Builder(GetInspectStationInfo message) {
		super(message);
		// A null message stops the copy after the base constructor, leaving all fields null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.areaId = message.areaId;
		this.inspectTime = message.inspectTime;
	}

	public GetInspectStationInfo$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetInspectStationInfo$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetInspectStationInfo$Builder areaId(String areaId) {
		this.areaId = areaId;
		return this;
	}

	/**
	 * The time is kept as a raw string; nothing here parses it or checks its format.
	 */
	public GetInspectStationInfo$Builder inspectTime(String inspectTime) {
		this.inspectTime = inspectTime;
		return this;
	}

	@Override
	public GetInspectStationInfo build() {
		// The required-field check comes first, so a missing required value throws instead of
		// producing a message.
		checkRequiredFields();
		return new GetInspectStationInfo(this);
	}

}
