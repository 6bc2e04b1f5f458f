/*
 * Immutable Wire protobuf request carrying a phone number (tag 1) and an access token (tag 2),
 * both marked REQUIRED. Instances come from one of two paths. The public constructor accepts any
 * values, nulls included, without checks. Builder.build() validates the required fields first and
 * then goes through the private constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取红点列表
 * 
 */

public final class GetRedPointsList extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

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

	/**
	 * accessToken
	 * 
	 * <p>
	 * (令牌)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	accessToken;

	public GetRedPointsList(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetRedPointsList(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Copies the builder's unknown fields onto the message after the field values are set.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetRedPointsList)) return false;
		GetRedPointsList other = (GetRedPointsList) o;
		// Only the two declared fields decide equality, and the inherited helper treats two nulls
		// as equal.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means the hash is not yet computed, so a value that really hashes to zero is
		// recomputed on each call. For "a" and "b" the result is 97*37+98 = 3687.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetRedPointsList> {

		public String	cellphone;
		public String	accessToken;

		public Builder() {
		}

		public Builder(GetRedPointsList message) {
			super(message);
			if (message == null) return;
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
		public GetRedPointsList build() {
			// Fails before construction if either field is still null.
			checkRequiredFields();
			return new GetRedPointsList(this);
		}
	}
}
