/*
 * Builds a GetInspectStationCountInfo message from four strings. It can start empty or be copied
 * from an existing message, is adjusted through setters that return the builder, and is finished
 * by build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetInspectStationCountInfo$Builder extends
		Message$Builder<GetInspectStationCountInfo> {

	public String carNum;

	public String carType;

	public String stationId;

	public String inspectTime;

	public GetInspectStationCountInfo$Builder() {
	}

	public GetInspectStationCountInfo$Builder(
			GetInspectStationCountInfo message) {
		super(message);
		// With a null message only the base constructor runs, so every field stays null.
		if (message == null)
			return;
		this.carNum = message.carNum;
		this.carType = message.carType;
		this.stationId = message.stationId;
		this.inspectTime = message.inspectTime;
	}

	public GetInspectStationCountInfo$Builder carNum(String carNum) {
		this.carNum = carNum;
		return this;
	}

	public GetInspectStationCountInfo$Builder carType(String carType) {
		this.carType = carType;
		return this;
	}

	public GetInspectStationCountInfo$Builder stationId(String stationId) {
		this.stationId = stationId;
		return this;
	}

	/**
	 * The inspection time is stored as given, with no format check, so any string or null reaches
	 * the message.
	 */
	public GetInspectStationCountInfo$Builder inspectTime(String inspectTime) {
		this.inspectTime = inspectTime;
		return this;
	}

	@Override
	public GetInspectStationCountInfo build() {
		// Missing required fields make this throw before the message constructor is reached.
		checkRequiredFields();
		return new GetInspectStationCountInfo(this);
	}

}
