/*
 * Holds an immutable two-field request message, a phone number and an access token, which Wire
 * maps to tags 1 and 2. Values go either straight into the public constructor or through the
 * Builder, whose build refuses to create a message while either field is null. equals and the
 * cached hashCode cover the same two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取最新顶部应用数据请求的传输协议
 * 
 */
public final class GetLatestTopAppData extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * 手机号码
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String cellphone;

	/**
	 * 访问凭证
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String accessToken;

	/**
	 * Accepts nulls because it skips the check that build performs.
	 */
	public GetLatestTopAppData(final String cellphone,
			final String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	public static final class Builder extends Message.Builder<GetLatestTopAppData> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		public Builder(GetLatestTopAppData message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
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
		public GetLatestTopAppData build() {
			// Both fields are REQUIRED, so leaving either null makes this check fail.
			checkRequiredFields();
			return new GetLatestTopAppData(this);
		}
	}

	private GetLatestTopAppData(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Passes builder state such as unknown fields on to the message; it can only follow the
		// this(...) call.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetLatestTopAppData)) {
			return false;
		}

		GetLatestTopAppData other = (GetLatestTopAppData) o;

		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		if (result == 0) {

			result = cellphone != null ? cellphone.hashCode() : 0;

			// Example: cellphone "a" (97) and accessToken "b" (98) give 97*37+98 = 3687.
			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			hashCode = result;
		}

		return result;
	}
}
