/*
 * Builds a GetAppVersion message from a type string and a phone number, set by chained setters or
 * copied from an existing message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetAppVersion$Builder extends Message$Builder<GetAppVersion> {
	public String type;
	public String cellphone;

	public GetAppVersion$Builder() {
	}

	public GetAppVersion$Builder(GetAppVersion message) {
		super(message);
		if (message != null) {
			this.type = message.type;
			this.cellphone = message.cellphone;
		}
	}

	public GetAppVersion$Builder type(String type) {
		this.type = type;
		return this;
	}
	
	public GetAppVersion$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	/**
	 * Checks required fields first, then passes this builder to the message constructor.
	 */
	public GetAppVersion build() {
		checkRequiredFields();
		return new GetAppVersion(this);
	}
}
