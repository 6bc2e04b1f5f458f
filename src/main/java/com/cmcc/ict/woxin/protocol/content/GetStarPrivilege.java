/*
 * Immutable Wire protobuf request for the star-diamond privilege list. It carries a phone number
 * and an access token as REQUIRED strings in tags 1 and 2. Builder.build() validates both before
 * the private constructor copies them. The public constructor accepts any values, nulls included.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取星钻特权列表
 * 
 */

public final class GetStarPrivilege extends Message {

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

	public GetStarPrivilege(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetStarPrivilege(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Brings along the builder's unknown fields.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetStarPrivilege)) return false;
		GetStarPrivilege other = (GetStarPrivilege) o;
		// Through the inherited helper, a null field equals only a null field.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is computed on the first call and cached, but a zero result is never treated as
		// cached. For "a" and "b" it is 97*37+98 = 3687.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetStarPrivilege> {

		public String	cellphone;
		public String	accessToken;

		public Builder() {
		}

		public Builder(GetStarPrivilege message) {
			super(message);
			// Returning early leaves both fields null when the source is null.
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
		public GetStarPrivilege build() {
			// Throws unless both fields are set.
			checkRequiredFields();
			return new GetStarPrivilege(this);
		}
	}
}
