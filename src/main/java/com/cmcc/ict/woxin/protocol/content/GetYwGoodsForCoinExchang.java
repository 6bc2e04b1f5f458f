/*
 * Immutable Wire protobuf message holding a required phone number (tag 1) and access token (tag
 * 2). It is built either directly by the public constructor or through the Builder, whose build()
 * validates the required fields and then hands itself to the private constructor. equals and
 * hashCode both use the two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetYwGoodsForCoinExchang extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public GetYwGoodsForCoinExchang(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetYwGoodsForCoinExchang(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		// Identity shortcut taken before the type check and the null-tolerant field comparison
		// done by the inherited equals helper.
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetYwGoodsForCoinExchang)) {
			return false;
		}
		GetYwGoodsForCoinExchang o = (GetYwGoodsForCoinExchang) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			// Stores the result in Message's cached field so later calls skip the work, unless the
			// result happens to be 0.
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetYwGoodsForCoinExchang> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetYwGoodsForCoinExchang message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		@Override
		public GetYwGoodsForCoinExchang build() {
			// Fails while either field is null, so a Builder copied from a message built with
			// nulls cannot be rebuilt unchanged.
			checkRequiredFields();
			return new GetYwGoodsForCoinExchang(this);
		}
	}

}
