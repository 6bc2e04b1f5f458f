/*
 * Immutable Wire protobuf request with just two REQUIRED strings, a phone number and an access
 * token. build() on the Builder checks both before creating the message. equals and hashCode use
 * both fields, and the hash is cached after it is first computed.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询汽车类型
 */
public final class QueryCarType extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * Tag 2 is the last field; any new one needs a tag not used here.
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public QueryCarType(String cellphone, String accessToken) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private QueryCarType(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryCarType))
			return false;
		QueryCarType other = (QueryCarType) o;
		// Both fields must match; the null-safe helper lets two null tokens compare equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// Example: "a" and "b" give 97*37+98=3687; with only two fields no further multiply
			// follows.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryCarType> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		public Builder(QueryCarType message) {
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
		public QueryCarType build() {
			// Throws if either field is null, so both setters must run before build().
			checkRequiredFields();
			return new QueryCarType(this);
		}
	}
}
