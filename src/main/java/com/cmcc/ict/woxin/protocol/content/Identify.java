/*
 * Immutable Wire protobuf message pairing a required phone number (tag 1) with a required password
 * (tag 2). A Builder collects the two values, build() checks that both are set, and the private
 * constructor copies them. equals and hashCode use both fields by value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Identify extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_PASSWORD = "";

	/**
	 * 手机号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * 密码
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String password;

	public Identify(String cellphone, String password) {
		this.cellphone = cellphone;
		this.password = password;
	}

	private Identify(Builder builder) {
		this(builder.cellphone, builder.password);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof Identify)) {
			return false;
		}
		Identify o = (Identify) other;
		return equals(cellphone, o.cellphone) && equals(password, o.password);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// The result is cached after the first computation in Message's hash field. For
			// example, cellphone "a" (97) and password "b" (98) give 97 * 37 + 98 = 3687.
			result = result * 37 + (password != null ? password.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Identify> {

		public String cellphone;
		public String password;

		public Builder() {
		}

		/**
		 * Copies both values from an existing message for editing; with a null message the builder
		 * starts empty.
		 */
		public Builder(Identify message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.password = message.password;
		}

		/**
		 * 手机号码
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		/**
		 * 密码
		 */
		public Builder password(String password) {
			this.password = password;
			return this;
		}

		@Override
		public Identify build() {
			// Rejects the build while either field is null.
			checkRequiredFields();
			return new Identify(this);
		}
	}

}
