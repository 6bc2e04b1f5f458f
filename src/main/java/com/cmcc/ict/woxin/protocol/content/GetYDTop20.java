/*
 * Immutable Wire protobuf message holding a required phone number (tag 1) and access token (tag
 * 2). Values arrive either through the public constructor or through the Builder, whose build()
 * checks the required fields before the private constructor copies them. equals and hashCode work
 * on both fields by value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetYDTop20 extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * 手机号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public GetYDTop20(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetYDTop20(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetYDTop20)) {
			return false;
		}
		GetYDTop20 o = (GetYDTop20) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// Reuses the hash cached in Message, where 0 means not yet computed. For example,
		// cellphone "a" (hash 97) with a null token gives 97 * 37 + 0 = 3589.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetYDTop20> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetYDTop20 message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
		}

		/**
		 * 手机号码
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		@Override
		public GetYDTop20 build() {
			// Fails the build while any REQUIRED field is still null, so both setters must be
			// called first.
			checkRequiredFields();
			return new GetYDTop20(this);
		}
	}

}
