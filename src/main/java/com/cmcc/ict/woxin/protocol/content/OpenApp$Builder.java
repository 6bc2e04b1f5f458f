/*
 * Collects cellphone, type, versionCode and version strings for an OpenApp message, either through
 * chained setters or copied from an existing OpenApp; build() validates required fields before
 * constructing it.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class OpenApp$Builder extends Message$Builder<OpenApp>
{

	public String cellphone;
	public String type;
	/**
	 * Both versionCode and version are plain strings; nothing here parses or compares them.
	 */
	public String versionCode;
	public String version;

	public OpenApp$Builder()
	{
	}

	public OpenApp$Builder(OpenApp message)
	{
		super(message);
		// A null source leaves all four fields null.
		if (message == null) return;
		this.cellphone = message.cellphone;
		this.type = message.type;
		this.versionCode = message.versionCode;
		this.version = message.version;
	}

	public OpenApp$Builder cellphone(String cellphone)
	{
		this.cellphone = cellphone;
		return this;
	}

	public OpenApp$Builder type(String type)
	{
		this.type = type;
		return this;
	}

	public OpenApp$Builder versionCode(String versionCode)
	{
		this.versionCode = versionCode;
		return this;
	}

	public OpenApp$Builder version(String version)
	{
		this.version = version;
		return this;
	}

	@Override
	public OpenApp build()
	{
		checkRequiredFields();
		return new OpenApp(this);
	}

}
