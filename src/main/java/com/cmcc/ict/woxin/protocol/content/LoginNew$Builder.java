/*
 * Collects cellphone, password and an SMS code for a LoginNew message, optionally copied from an
 * existing LoginNew; build() validates required fields before constructing the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class LoginNew$Builder extends Message$Builder<LoginNew>
{

	public String cellphone;
	public String password;
	public String smsCode;

	public LoginNew$Builder()
	{
	}
	
	public LoginNew$Builder(LoginNew message)
	{
		super(message);
		// Returning early on null keeps all three fields null.
		if (message == null) return;
		this.cellphone = message.cellphone;
		this.password = message.password;
		this.smsCode = message.smsCode;
	}

	public LoginNew$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public LoginNew$Builder password(String password)
	{
		this.password = password;
		return this;
	}

	public LoginNew$Builder smsCode(String smsCode)
	{
		this.smsCode = smsCode;
		return this;
	}

	@Override
	public LoginNew build()
	{
		checkRequiredFields();
		return new LoginNew(this);
	}

}
