/*
 * Immutable Wire protobuf message holding a required phone number (tag 1) and access token (tag
 * 2). The Builder gathers both values and build() validates them. The private constructor then
 * copies them and attaches the builder's unknown fields. equals and hashCode compare both fields
 * by value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class KeyNotify extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public KeyNotify(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private KeyNotify(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		// The identity check comes first, so fields are not compared when a message is compared
		// with itself.
		if (other == this) {
			return true;
		}
		if (!(other instanceof KeyNotify)) {
			return false;
		}
		KeyNotify o = (KeyNotify) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			// Caches the result in Message's hash field; a computed 0 looks the same as not cached
			// and is redone on each call.
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<KeyNotify> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(KeyNotify message) {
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
		public KeyNotify build() {
			// Fails while cellphone or accessToken is null; the public constructor does no such
			// check.
			checkRequiredFields();
			return new KeyNotify(this);
		}
	}

}
