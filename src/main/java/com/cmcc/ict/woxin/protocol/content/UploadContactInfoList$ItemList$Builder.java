/*
 * Accumulates the cellphone and name of one contact entry and builds an
 * UploadContactInfoList$ItemList from them, with chainable setters.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UploadContactInfoList$ItemList$Builder extends Message$Builder<UploadContactInfoList$ItemList> {

public String cellphone;

public String name;

public UploadContactInfoList$ItemList$Builder() {
}

public UploadContactInfoList$ItemList$Builder(UploadContactInfoList$ItemList message) {
	super(message);
	// A null source leaves both fields null.
	if (message == null)
		return;
	cellphone = message.cellphone;
	name = message.name;
}

public UploadContactInfoList$ItemList$Builder cellphone(String cellphone) {
	this.cellphone = cellphone;
	return this;
}

public UploadContactInfoList$ItemList$Builder name(String name) {
	this.name = name;
	return this;
}

@Override
public UploadContactInfoList$ItemList build() {
	// Both fields are marked REQUIRED on the message, so build fails unless cellphone and name
	// were set.
	checkRequiredFields();
	return new UploadContactInfoList$ItemList(this);
}
}
