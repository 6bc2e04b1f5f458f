/*
 * Builds a GetGrowupPrizeByshare message from four string fields: start empty or copy an existing
 * message, change fields through the chained setters, then call build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetGrowupPrizeByshare$Builder extends
		Message$Builder<GetGrowupPrizeByshare> {

	public String cellphone;

	public String accessToken;

	public String ext1;

	public String ext2;

	public GetGrowupPrizeByshare$Builder() {
	}

	public GetGrowupPrizeByshare$Builder(GetGrowupPrizeByshare message) {
		super(message);
		// A null message returns right after the base constructor, leaving all four fields null.
		if (message == null)
			return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.ext1 = message.ext1;
		this.ext2 = message.ext2;
	}

	public GetGrowupPrizeByshare$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public GetGrowupPrizeByshare$Builder accessToken(String accessToken) {
		this.accessToken = accessToken;
		return this;
	}

	public GetGrowupPrizeByshare$Builder ext1(String ext1) {
		this.ext1 = ext1;
		return this;
	}

	public GetGrowupPrizeByshare$Builder ext2(String ext2) {
		this.ext2 = ext2;
		return this;
	}

	@Override
	public GetGrowupPrizeByshare build() {
		// Required fields are checked before construction, so building with one of them unset
		// throws rather than returning a message.
		checkRequiredFields();
		return new GetGrowupPrizeByshare(this);
	}

}
