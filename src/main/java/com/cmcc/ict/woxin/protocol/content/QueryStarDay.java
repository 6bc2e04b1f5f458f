/*
 * Defines an immutable Wire protobuf message with three required strings: cellphone, accessToken
 * and areaId, on tags 1 to 3. Callers construct it directly or set the fields on the Builder and
 * call build(). build() checks the REQUIRED fields before delegating to the private constructor.
 * All three fields take part in equality and in the cached hash.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryStarDay extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_AREAID		= "";

	/**
	 * These tag numbers are part of the encoded format and must not be reused or reordered.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			areaId;

	/**
	 * No required-field check happens here, so null fields can exist on instances made this way.
	 */
	public QueryStarDay(String cellphone, String accessToken, String areaId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.areaId = areaId;
	}

	private QueryStarDay(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.areaId);
		// Attaches any unknown fields from the builder to the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryStarDay))
			return false;
		QueryStarDay o = (QueryStarDay) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(areaId, o.areaId);
	}

	@Override
	public int hashCode() {
		// The cached value of 0 triggers computation. With cellphone "a" (97), accessToken "b"
		// (98) and areaId null: (97*37+98)*37 = 136419.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (areaId != null ? areaId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryStarDay> {

		public String	cellphone;
		public String	accessToken;
		public String	areaId;

		public Builder() {
		}

		/**
		 * Copies from an existing message; with null input every field stays null.
		 */
		public Builder(QueryStarDay message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.areaId = message.areaId;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder areaId(String areaId) {
			this.areaId = areaId;
			return this;
		}

		@Override
		public QueryStarDay build() {
			// Refuses to build while areaId or either other REQUIRED field is null.
			checkRequiredFields();
			return new QueryStarDay(this);
		}
	}
}
