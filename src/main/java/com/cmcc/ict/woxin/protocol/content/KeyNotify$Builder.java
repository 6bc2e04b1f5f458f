/*
 * Collects a cellphone and access token for a KeyNotify message, empty or copied from an existing
 * one; build() checks required fields, then constructs the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class KeyNotify$Builder extends Message$Builder<KeyNotify>
{

	public String cellphone;
	public String accessToken;

	public KeyNotify$Builder()
	{
	}

	public KeyNotify$Builder(KeyNotify message)
	{
		super(message);
		// A null source leaves both fields null.
		if (message == null) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
	}

	public KeyNotify$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public KeyNotify$Builder accessToken(String accessToken)
	{
		this.accessToken = accessToken;
		return this;
	}

	@Override
	public KeyNotify build()
	{
		checkRequiredFields();
		return new KeyNotify(this);
	}

}
