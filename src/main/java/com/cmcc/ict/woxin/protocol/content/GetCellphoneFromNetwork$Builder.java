/*
 * Carries an IMEI and a network state into a GetCellphoneFromNetwork message, copied from an
 * existing one or set through chained setters, and builds it after checking required fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetCellphoneFromNetwork$Builder extends
		Message$Builder<GetCellphoneFromNetwork> {

	public String imei;
	public String networkState;

	public GetCellphoneFromNetwork$Builder() {
	}

	public GetCellphoneFromNetwork$Builder(GetCellphoneFromNetwork message) {
		super(message);
		// Both fields stay null when the source message is null.
		if (message == null)
			return;
		this.imei = message.imei;
		this.networkState = message.networkState;
	}

	public GetCellphoneFromNetwork$Builder imei(String imei) {
		this.imei = imei;
		return this;
	}

	public GetCellphoneFromNetwork$Builder networkState(String networkState) {
		this.networkState = networkState;
		return this;
	}

	@Override
	public GetCellphoneFromNetwork build() {
		checkRequiredFields();
		return new GetCellphoneFromNetwork(this);
	}
}
