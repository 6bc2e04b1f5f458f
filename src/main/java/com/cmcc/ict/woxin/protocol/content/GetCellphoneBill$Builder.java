/*
 * Builds a GetCellphoneBill message from a cellphone, access token, type and charge cellphone. The
 * values are set either by copying an existing message or through chained setters, then checked
 * and turned into the message by build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetCellphoneBill$Builder extends
		Message$Builder<GetCellphoneBill> {

	public String cellphone;
	public String accessToken;
	public String type;
	public String chargeCellphone;

	public GetCellphoneBill$Builder() {
	}

	public GetCellphoneBill$Builder(GetCellphoneBill message) {
		super(message);
		// Nothing is copied from a null message, so all four fields stay null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.type = message.type;
		this.chargeCellphone = message.chargeCellphone;
	}

	public GetCellphoneBill$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetCellphoneBill$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetCellphoneBill$Builder type(String type) {
		this.type = type;
		return this;
	}

	public GetCellphoneBill$Builder chargeCellphone(String chargeCellphone) {
		this.chargeCellphone = chargeCellphone;
		return this;
	}

	@Override
	public GetCellphoneBill build() {
		// Fields set to null through the setters are still checked here, before the message is
		// built.
		checkRequiredFields();
		return new GetCellphoneBill(this);
	}
}
