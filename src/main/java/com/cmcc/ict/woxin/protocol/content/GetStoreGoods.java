/*
 * Immutable Wire protobuf request for store goods data, carrying a phone number and an access
 * token as REQUIRED strings in tags 1 and 2. Builder.build() checks both before the private
 * constructor takes them. The public constructor stores whatever it is given.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取商店商品数据
 * 
 */

public final class GetStoreGoods extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	private static final long serialVersionUID = 0L;

	/**
	 * cellphone
	 * 
	 * <p>
	 * (手机号)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	cellphone;

	/**
	 * accessToken
	 * 
	 * <p>
	 * (令牌)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	accessToken;

	public GetStoreGoods(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetStoreGoods(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Keeps any unknown fields collected in the builder.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetStoreGoods)) return false;
		GetStoreGoods other = (GetStoreGoods) o;
		// Both fields must be equal, with null equal only to null.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is cached after the first non-zero result. For "a" and "b" it is 97*37+98 =
		// 3687.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetStoreGoods> {

		public String	cellphone;
		public String	accessToken;

		public Builder() {
		}

		public Builder(GetStoreGoods message) {
			super(message);
			// With a null source the fields stay null, so build() would then fail.
			if (message == null) return;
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
		public GetStoreGoods build() {
			// Throws when either field is missing.
			checkRequiredFields();
			return new GetStoreGoods(this);
		}
	}
}
