/*
 * Collects four strings for a GetMyGoods message: the two shared with the other request builders,
 * plus isOther and otherCellphone. The copy constructor copies all four, and build() validates
 * them, then passes this builder on.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetMyGoods$Builder extends Message$Builder<GetMyGoods> {
	public String cellphone;
	public String accessToken;
	public String isOther;
	public String otherCellphone;

	public GetMyGoods$Builder() {
	}

	public GetMyGoods$Builder(GetMyGoods message) {
		super(message);
		if (message == null) {
			return;
		}
		cellphone = message.cellphone;
		accessToken = message.accessToken;
		isOther = message.isOther;
		otherCellphone = message.otherCellphone;
	}

	public GetMyGoods$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetMyGoods$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * isOther is a plain String; this builder neither parses it nor ties it to otherCellphone.
	 */
	public GetMyGoods$Builder isOther(String isOther) {
		this.isOther = isOther;
		return this;
	}

	public GetMyGoods$Builder otherCellphone(String otherCellphone) {
		this.otherCellphone = otherCellphone;
		return this;
	}

	public GetMyGoods build() {
		checkRequiredFields();
		return new GetMyGoods(this);
	}
}
