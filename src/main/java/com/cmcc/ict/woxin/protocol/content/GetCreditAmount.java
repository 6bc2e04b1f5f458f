/*
 * Defines an immutable Wire protobuf message with two required strings, a cellphone and an access
 * token. Callers set values on the nested Builder. build() checks that both are present, then the
 * private constructor copies them and attaches the builder's unknown fields. Equality and hashing
 * compare the two fields without failing on null.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetCreditAmount extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * The tag is the field number written on the wire, so changing it stops already-encoded
	 * messages from matching this field. REQUIRED makes build() reject a null value.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public GetCreditAmount(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetCreditAmount(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetCreditAmount))
			return false;
		GetCreditAmount other = (GetCreditAmount) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited field, where 0 means not yet computed. For cellphone
		// "a" and token "b" it is 97 * 37 + 98 = 3687.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetCreditAmount> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		public Builder(GetCreditAmount message) {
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
		public GetCreditAmount build() {
			checkRequiredFields();
			return new GetCreditAmount(this);
		}
	}

}
