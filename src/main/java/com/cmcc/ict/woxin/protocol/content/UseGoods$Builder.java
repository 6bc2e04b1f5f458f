/*
 * Collects the fields of a UseGoods request (a cellphone, an access token, a goods id, a count and
 * a type, all held as strings) and builds the message; each setter returns the builder for
 * chaining.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class UseGoods$Builder extends Message$Builder<UseGoods> {

public String cellphone;

public String accessToken;

public String goodsId;

public String count;

public String type;

public UseGoods$Builder() {
}

public UseGoods$Builder(UseGoods message) {
	super(message);
	// With a null message the builder starts empty, as with the no-argument constructor; otherwise
	// all five fields are copied over.
	if (message == null)
		return;
	cellphone = message.cellphone;
	accessToken = message.accessToken;
	goodsId = message.goodsId;
	count = message.count;
	type = message.type;
}

public UseGoods$Builder cellphone(String cellphone) {
	this.cellphone = cellphone;
	return this;
}

public UseGoods$Builder accessToken(String accessToken) {
	this.accessToken = accessToken;
	return this;
}

public UseGoods$Builder goodsId(String goodsId) {
	this.goodsId = goodsId;
	return this;
}

public UseGoods$Builder count(String count) {
	this.count = count;
	return this;
}

public UseGoods$Builder type(String type) {
	this.type = type;
	return this;
}

@Override
public UseGoods build() {
	checkRequiredFields();
	return new UseGoods(this);
}
}
