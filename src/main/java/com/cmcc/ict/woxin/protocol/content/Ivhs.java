/*
 * Immutable Wire protobuf message with three required strings: source (tag 1), phone number (tag
 * 2) and token (tag 3). A Builder collects them, build() checks that none is null, and the private
 * constructor copies them. equals and hashCode start from source, following the tag order rather
 * than the order of the DEFAULT constants.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Ivhs extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_SOURCE = "";
	public static final String DEFAULT_TOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String source;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String token;

	/**
	 * Parameter order is source, cellphone, token, unlike the phone-first layout of the sibling
	 * messages, so positional calls must follow it.
	 */
	public Ivhs(String source, String cellphone, String token) {
		this.source = source;
		this.cellphone = cellphone;
		this.token = token;
	}

	private Ivhs(Builder builder) {
		this(builder.source, builder.cellphone, builder.token);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof Ivhs)) {
			return false;
		}
		Ivhs o = (Ivhs) other;
		return equals(source, o.source) && equals(cellphone, o.cellphone) && equals(token, o.token);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = source != null ? source.hashCode() : 0;
			result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
			// For example, source "a" (97), cellphone "b" (98) and a null token give (97 * 37 +
			// 98) * 37 + 0 = 136419.
			result = result * 37 + (token != null ? token.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Ivhs> {

		public String source;
		public String cellphone;
		public String token;

		public Builder() {
		}

		public Builder(Ivhs message) {
			super(message);
			if (message == null)
				return;
			this.source = message.source;
			this.cellphone = message.cellphone;
			this.token = message.token;
		}

		public Builder source(String source) {
			this.source = source;
			return this;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		@Override
		public Ivhs build() {
			// Rejects the build while any of the three fields is null.
			checkRequiredFields();
			return new Ivhs(this);
		}
	}

}
