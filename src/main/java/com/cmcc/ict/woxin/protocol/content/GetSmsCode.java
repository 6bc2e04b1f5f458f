/*
 * Immutable Wire protobuf request holding one REQUIRED string, the phone number in tag 1. It is
 * built either directly or through Builder, whose build() validates the value first.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取短信验证码
 * 
 */

public final class GetSmsCode extends Message {

	public static final String DEFAULT_CELLPHONE = "";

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

	public GetSmsCode(String cellphone) {
		this.cellphone = cellphone;
	}

	private GetSmsCode(Builder builder) {
		this(builder.cellphone);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetSmsCode)) return false;
		// Equal exactly when the phone strings match, with null matching only null.
		return equals(cellphone, ((GetSmsCode) o).cellphone);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The phone's hash is cached lazily, and a zero cache means it is not yet computed. A null
		// phone yields 0, so the hash is recomputed on every call.
		return result != 0 ? result : (hashCode = cellphone != null ? cellphone.hashCode() : 0);
	}

	public static final class Builder extends Message.Builder<GetSmsCode> {

		public String	cellphone;

		public Builder() {
		}

		public Builder(GetSmsCode message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		@Override
		public GetSmsCode build() {
			// Throws if the phone number was never set.
			checkRequiredFields();
			return new GetSmsCode(this);
		}
	}
}
