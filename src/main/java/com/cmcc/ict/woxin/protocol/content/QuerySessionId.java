/*
 * Defines an immutable Wire protobuf message of four required strings on tags 1 to 4: cellphone,
 * accessToken, type and illegalId. Values reach it through the public constructor or through the
 * Builder. Setters on the Builder return the builder itself so they can be chained before build().
 * build() checks that no REQUIRED field is null. equals compares all four fields with
 * null-tolerant comparison, and hashCode combines them once and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QuerySessionId extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_TYPE		= "";
	public static final String	DEFAULT_ILLEGALID	= "";

	/**
	 * Tags fix wire positions; renumbering any of these four breaks compatibility with
	 * already-encoded data.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String			illegalId;

	/**
	 * Performs no required-field check, so callers using it directly may create messages with null
	 * fields.
	 */
	public QuerySessionId(String cellphone, String accessToken, String type, String illegalId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.illegalId = illegalId;
	}

	private QuerySessionId(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type, builder.illegalId);
		// Keeps unknown fields collected by the builder on the resulting message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QuerySessionId))
			return false;
		QuerySessionId o = (QuerySessionId) other;
		// Message's helper equals returns true for two nulls and otherwise delegates to
		// String.equals.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(type, o.type)
				&& equals(illegalId, o.illegalId);
	}

	@Override
	public int hashCode() {
		// Computed only while the cached value is 0. If all four fields are null the result is 0
		// again, so the cache never sticks and the sum repeats on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (illegalId != null ? illegalId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QuerySessionId> {

		public String	cellphone;
		public String	accessToken;
		public String	type;
		public String	illegalId;

		public Builder() {
		}

		/**
		 * Copies every field of the given message; a null message produces an empty builder.
		 */
		public Builder(QuerySessionId message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.illegalId = message.illegalId;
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

		public Builder illegalId(String illegalId) {
			this.illegalId = illegalId;
			return this;
		}

		@Override
		public QuerySessionId build() {
			// Fails while any of the four REQUIRED fields is null, so build() only returns fully
			// populated messages.
			checkRequiredFields();
			return new QuerySessionId(this);
		}
	}
}
