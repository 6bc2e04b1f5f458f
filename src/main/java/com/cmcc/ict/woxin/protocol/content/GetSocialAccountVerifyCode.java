/*
 * Immutable Wire protobuf request for a social account verification code. It carries a phone
 * number, an access token and an account number as REQUIRED strings in tags 1 to 3. Builder
 * gathers the values, and build() rejects any that are still null. The private constructor then
 * copies them with the builder's unknown fields. The public constructor applies no such check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取社交账号验证码
 * 
 */

public final class GetSocialAccountVerifyCode extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_IDNUMBER = "";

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
	 * idNumber
	 * 
	 * <p>
	 * (社交账号号码)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	idNumber;

	public GetSocialAccountVerifyCode(String cellphone, String accessToken, String idNumber) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.idNumber = idNumber;
	}

	private GetSocialAccountVerifyCode(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.idNumber);
		// Runs after the field copy so the message also keeps any unknown fields the builder held.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetSocialAccountVerifyCode)) return false;
		GetSocialAccountVerifyCode other = (GetSocialAccountVerifyCode) o;
		// Short-circuits on the first field that differs, comparing cellphone, then accessToken,
		// then idNumber.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
			&& equals(idNumber, other.idNumber);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Order matters because each step multiplies the running result by 37, so swapping the
		// cellphone and idNumber values changes the hash. With "a", "b" and "c" the cached value
		// is 136518.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (idNumber != null ? idNumber.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetSocialAccountVerifyCode> {

		public String	cellphone;
		public String	accessToken;
		public String	idNumber;

		public Builder() {
		}

		public Builder(GetSocialAccountVerifyCode message) {
			super(message);
			// Copying from null yields an empty builder instead of throwing.
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.idNumber = message.idNumber;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder idNumber(String idNumber) {
			this.idNumber = idNumber;
			return this;
		}

		@Override
		public GetSocialAccountVerifyCode build() {
			// Throws when cellphone, accessToken or idNumber is unset.
			checkRequiredFields();
			return new GetSocialAccountVerifyCode(this);
		}
	}
}
