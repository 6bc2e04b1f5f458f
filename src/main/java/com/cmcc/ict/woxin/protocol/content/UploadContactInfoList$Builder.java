/*
 * Gathers a cellphone, an access token and a list of contact items, then turns them into an
 * UploadContactInfoList through the Wire builder base; setters return this so calls chain before
 * build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

import java.util.List;

public final class UploadContactInfoList$Builder extends
Message$Builder<UploadContactInfoList> {

public String cellphone;

public String accessToken;

public List<UploadContactInfoList$ItemList> itemList;

public UploadContactInfoList$Builder() {
}

public UploadContactInfoList$Builder(UploadContactInfoList message) {
	super(message);
	// A null message leaves all fields null, the same state as the no-argument constructor.
	if (message == null)
		return;
	cellphone = message.cellphone;
	accessToken = message.accessToken;
	itemList = UploadContactInfoList.copyOf(message.itemList);
}

public UploadContactInfoList$Builder cellphone(String cellphone) {
	this.cellphone = cellphone;
	return this;
}

public UploadContactInfoList$Builder accessToken(String accessToken) {
	this.accessToken = accessToken;
	return this;
}

public UploadContactInfoList$Builder itemList(List<UploadContactInfoList$ItemList> itemList) {
	this.itemList = checkForNulls(itemList);
	return this;
}

@Override
public UploadContactInfoList build() {
	// Required fields are checked before the message is constructed.
	checkRequiredFields();
	return new UploadContactInfoList(this);
}
}
