/*
 * Immutable Wire protobuf request for a social account's details. It carries a phone number, an
 * access token and the account id as REQUIRED strings in tags 1 to 3. Callers fill Builder through
 * its chaining setters and call build(), which validates all three. The private constructor then
 * copies them along with the builder's unknown fields. The public constructor takes values as
 * given, nulls included.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取社交账号信息
 * 
 */

public final class GetSocialAccountInfo extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_ID = "";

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

	/**
	 * id
	 * 
	 * <p>
	 * (社交账号ID)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	id;

	public GetSocialAccountInfo(String cellphone, String accessToken, String id) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.id = id;
	}

	private GetSocialAccountInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetSocialAccountInfo)) return false;
		GetSocialAccountInfo other = (GetSocialAccountInfo) o;
		// Unknown fields carried over by setBuilder play no part in equality.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
			&& equals(id, other.id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is computed once and stored in the inherited cache. For example, "a", "b" and
		// "c" give (97*37+98)*37+99 = 136518.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (id != null ? id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetSocialAccountInfo> {

		public String	cellphone;
		public String	accessToken;
		public String	id;

		public Builder() {
		}

		public Builder(GetSocialAccountInfo message) {
			super(message);
			// A null message leaves all three fields null.
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.id = message.id;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		/**
		 * Each setter returns the same builder so calls can chain, and a later call overwrites an
		 * earlier value.
		 */
		public Builder id(String id) {
			this.id = id;
			return this;
		}

		@Override
		public GetSocialAccountInfo build() {
			// Throws when any of the three fields is null.
			checkRequiredFields();
			return new GetSocialAccountInfo(this);
		}
	}
}
