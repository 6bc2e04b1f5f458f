/*
 * Collects a module name and a times value, both strings, and builds a UsedStatisticInfo message
 * from them through chainable setters.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UsedStatisticInfo$Builder extends Message$Builder<UsedStatisticInfo> {

public String moduleName;

public String times;

public UsedStatisticInfo$Builder() {
}

public UsedStatisticInfo$Builder(UsedStatisticInfo message) {
	super(message);
	if (message == null)
		return;
	moduleName = message.moduleName;
	times = message.times;
}

public UsedStatisticInfo$Builder moduleName(String moduleName) {
	this.moduleName = moduleName;
	return this;
}

public UsedStatisticInfo$Builder times(String times) {
	this.times = times;
	return this;
}

@Override
public UsedStatisticInfo build() {
	// Required fields are checked before construction, so an incomplete builder fails instead of
	// yielding a message.
	checkRequiredFields();
	return new UsedStatisticInfo(this);
}
}
