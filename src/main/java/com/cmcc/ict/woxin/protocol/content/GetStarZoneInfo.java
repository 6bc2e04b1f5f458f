/*
 * Immutable Wire protobuf request for the star-diamond zone data, holding a phone number and an
 * access token as REQUIRED strings in tags 1 and 2. Values reach the message in one of two ways.
 * The public constructor takes them directly, without checks. Builder.build() validates them and
 * passes the builder to the private constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取星钻专区数据
 * 
 */

public final class GetStarZoneInfo extends Message {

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

	public GetStarZoneInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetStarZoneInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Also attaches the builder's unknown fields to the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetStarZoneInfo)) return false;
		GetStarZoneInfo other = (GetStarZoneInfo) o;
		// Equality uses just the two fields, and accessToken is only checked when cellphone
		// matches.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A zero cache counts as a miss. A null cellphone with accessToken "b" hashes to 0*37+98 =
		// 98.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetStarZoneInfo> {

		public String	cellphone;
		public String	accessToken;

		public Builder() {
		}

		public Builder(GetStarZoneInfo message) {
			super(message);
			// A null source gives an empty builder.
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
		public GetStarZoneInfo build() {
			// Throws if either field is null.
			checkRequiredFields();
			return new GetStarZoneInfo(this);
		}
	}
}
