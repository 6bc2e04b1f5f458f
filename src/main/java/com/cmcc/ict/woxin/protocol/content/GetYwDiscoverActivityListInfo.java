/*
 * Immutable Wire protobuf message with two required strings, a phone number (tag 1) and an access
 * token (tag 2). A Builder collects the values and build() checks that both are set. The private
 * constructor then copies them and attaches the builder's unknown fields. equals and hashCode
 * compare both fields by value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetYwDiscoverActivityListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public GetYwDiscoverActivityListInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetYwDiscoverActivityListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// setBuilder runs after the fields are assigned and carries the builder's unknown fields
		// into the message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetYwDiscoverActivityListInfo)) {
			return false;
		}
		GetYwDiscoverActivityListInfo o = (GetYwDiscoverActivityListInfo) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A cached result of 0 counts as not yet computed, so if both fields hash to 0 the sum is
		// redone on every call.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetYwDiscoverActivityListInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetYwDiscoverActivityListInfo message) {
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
		public GetYwDiscoverActivityListInfo build() {
			// Rejects the build when cellphone or accessToken is null; the public constructor
			// skips this check.
			checkRequiredFields();
			return new GetYwDiscoverActivityListInfo(this);
		}
	}

}
