/*
 * Builds a ModuleUsedStatisticInfo from a cellphone and a UsedStatisticInfo list; build() checks
 * required fields, then constructs the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

import java.util.List;

public final class ModuleUsedStatisticInfo$Builder extends Message$Builder<ModuleUsedStatisticInfo>
{

	public String cellphone;
	public List<UsedStatisticInfo> itemList;

	public ModuleUsedStatisticInfo$Builder()
	{
	}
	
	public ModuleUsedStatisticInfo$Builder(ModuleUsedStatisticInfo message)
	{
		super(message);
		if (message == null) return;
		this.cellphone = message.cellphone;
		// The source list passes through copyOf instead of being assigned directly.
		this.itemList = ModuleUsedStatisticInfo.copyOf(message.itemList);
	}

	public ModuleUsedStatisticInfo$Builder cellphone(String cellPhone)
	{
		this.cellphone = cellPhone;
		return this;
	}

	public ModuleUsedStatisticInfo$Builder itemList(List<UsedStatisticInfo> listItem)
	{
		// Wire's checkForNulls rejects lists holding null elements; writing the public field
		// directly bypasses this check.
		this.itemList = checkForNulls(listItem);
		return this;
	}

	@Override
	public ModuleUsedStatisticInfo build()
	{
		checkRequiredFields();
		return new ModuleUsedStatisticInfo(this);
	}

}
