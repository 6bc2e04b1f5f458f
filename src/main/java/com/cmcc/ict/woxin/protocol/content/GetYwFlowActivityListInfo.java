/*
 * Immutable Wire protobuf message with three required strings: phone number (tag 1), access token
 * (tag 2) and type (tag 3). The Builder gathers the values, build() checks that none is null, and
 * the private constructor copies them. equals requires all three fields to match, and hashCode
 * folds them in the same order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetYwFlowActivityListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	public GetYwFlowActivityListInfo(String cellphone, String accessToken, String type) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
	}

	private GetYwFlowActivityListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof GetYwFlowActivityListInfo)) {
			return false;
		}
		GetYwFlowActivityListInfo o = (GetYwFlowActivityListInfo) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(type, o.type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			// Each field extends the running hash after a multiply by 37. For example, cellphone
			// "a" (97), a null token (0) and type "b" (98) give (97 * 37 + 0) * 37 + 98 = 132891.
			result = result * 37 + (type != null ? type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetYwFlowActivityListInfo> {

		public String cellphone;
		public String accessToken;
		public String type;

		public Builder() {
		}

		/**
		 * Copies all three fields from an existing message so one can be changed and the message
		 * rebuilt; a null message leaves every field null.
		 */
		public Builder(GetYwFlowActivityListInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		@Override
		public GetYwFlowActivityListInfo build() {
			// Rejects the build if any of the three fields is still null.
			checkRequiredFields();
			return new GetYwFlowActivityListInfo(this);
		}
	}

}
