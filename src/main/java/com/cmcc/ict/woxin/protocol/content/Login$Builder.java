/*
 * Holds a cellphone and password for a Login message, filled by chained setters or copied from
 * another Login; build() checks required fields and then constructs the message from this builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Login$Builder extends Message$Builder<Login>
{

	public String cellphone;
	public String password;

	public Login$Builder()
	{
	}
	
	public Login$Builder(Login message)
	{
		super(message);
		if (message == null) return;
		this.cellphone = message.cellphone;
		this.password = message.password;
	}

	public Login$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public Login$Builder password(String password)
	{
		this.password = password;
		return this;
	}

	@Override
	public Login build()
	{
		checkRequiredFields();
		return new Login(this);
	}

}
