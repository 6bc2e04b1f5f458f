/*
 * Defines an immutable Wire protobuf message that carries a required cellphone and access token.
 * The nested Builder gathers both values, and build() validates them before the private
 * constructor copies them over together with the builder's unknown fields. equals and hashCode
 * compare only these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetDecorateListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public GetDecorateListInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	/**
	 * The fields are copied first. setBuilder then attaches any unknown fields the builder
	 * collected, so they stay with the built message.
	 */
	private GetDecorateListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetDecorateListInfo))
			return false;
		GetDecorateListInfo other = (GetDecorateListInfo) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetDecorateListInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		/**
		 * Seeds a builder from an existing message so that a changed copy can be made. Given null,
		 * it starts empty, just like the no-argument constructor.
		 */
		public Builder(GetDecorateListInfo message) {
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
		public GetDecorateListInfo build() {
			checkRequiredFields();
			return new GetDecorateListInfo(this);
		}
	}

}
