/*
 * Immutable Wire protobuf message pairing a required phone number (tag 1) with a required SMS
 * verification code (tag 2). Values come through the public constructor or through the Builder,
 * whose build() checks that both are set before the private constructor copies them and attaches
 * the builder's unknown fields. equals and hashCode cover both fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class IdentifySmsCode extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_SMSCODE = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * 短信验证码
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String smsCode;

	public IdentifySmsCode(String cellphone, String smsCode) {
		this.cellphone = cellphone;
		this.smsCode = smsCode;
	}

	private IdentifySmsCode(Builder builder) {
		this(builder.cellphone, builder.smsCode);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof IdentifySmsCode)) {
			return false;
		}
		// The instanceof check above guarantees that this cast succeeds; a null argument also
		// fails that check and returns false.
		IdentifySmsCode o = (IdentifySmsCode) other;
		return equals(cellphone, o.cellphone) && equals(smsCode, o.smsCode);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// A result of 0 is treated as not yet cached, so it is recomputed on later calls.
			result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<IdentifySmsCode> {

		public String cellphone;
		public String smsCode;

		public Builder() {
		}

		public Builder(IdentifySmsCode message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.smsCode = message.smsCode;
		}

		/**
		 * 手机号
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		/**
		 * 短信验证码
		 */
		public Builder smsCode(String smsCode) {
			this.smsCode = smsCode;
			return this;
		}

		@Override
		public IdentifySmsCode build() {
			// Fails the build while cellphone or smsCode is null.
			checkRequiredFields();
			return new IdentifySmsCode(this);
		}
	}

}
