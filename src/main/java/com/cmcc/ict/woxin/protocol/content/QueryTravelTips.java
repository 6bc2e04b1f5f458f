/*
 * Defines an immutable Wire protobuf message carrying just two required strings, cellphone and
 * accessToken, on tags 1 and 2. It is created through the public constructor or through
 * Builder.build(), which checks both fields are set. Equality and the cached hash use both fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryTravelTips extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";

	/**
	 * Tag numbers set the wire layout and must remain stable.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	/**
	 * Skips the required-field check, so either field may be null.
	 */
	public QueryTravelTips(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private QueryTravelTips(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryTravelTips))
			return false;
		QueryTravelTips o = (QueryTravelTips) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// Example: cellphone "a" (97) and accessToken "b" (98) give 97*37+98 = 3687. Both null
		// leaves 0, so the cache is never filled and the hash is recomputed each call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryTravelTips> {

		public String	cellphone;
		public String	accessToken;

		public Builder() {
		}

		/**
		 * Copies both fields from the given message; a null message leaves them null.
		 */
		public Builder(QueryTravelTips message) {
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
		public QueryTravelTips build() {
			// Throws unless both REQUIRED fields are non-null.
			checkRequiredFields();
			return new QueryTravelTips(this);
		}
	}
}
