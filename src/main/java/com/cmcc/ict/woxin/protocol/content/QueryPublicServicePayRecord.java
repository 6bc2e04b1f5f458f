/*
 * Defines an immutable Wire protobuf message of five required strings on tags 1 to 5: cellphone,
 * accessToken, type, date and dateType. A caller either passes all five to the public constructor
 * or sets them on the Builder and calls build(). build() verifies every REQUIRED field is non-null
 * and then hands the builder to the private constructor. equals compares all five fields. hashCode
 * folds them in declaration order and caches the result on the instance.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryPublicServicePayRecord extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_TYPE		= "";
	public static final String	DEFAULT_DATE		= "";
	public static final String	DEFAULT_DATETYPE	= "";

	/**
	 * Tag numbers define the wire layout; they must stay stable for already-encoded data and for
	 * the peer decoding these messages.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String			date;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String			dateType;

	/**
	 * Stores the arguments as given with no required-field check, so null fields are possible when
	 * this path is used.
	 */
	public QueryPublicServicePayRecord(String cellphone, String accessToken, String type, String date, String dateType) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.date = date;
		this.dateType = dateType;
	}

	private QueryPublicServicePayRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type, builder.date, builder.dateType);
		// Lets Message carry over unknown fields held by the builder into the new instance.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryPublicServicePayRecord))
			return false;
		QueryPublicServicePayRecord o = (QueryPublicServicePayRecord) other;
		// Message's two-argument equals treats two nulls as equal, so messages with the same null
		// fields compare equal.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(type, o.type)
				&& equals(date, o.date) && equals(dateType, o.dateType);
	}

	@Override
	public int hashCode() {
		// Each step multiplies by 37 before adding the next field, so field order matters and
		// large values wrap silently in int arithmetic. If every field is null the result stays 0
		// and is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (date != null ? date.hashCode() : 0);
			result = result * 37 + (dateType != null ? dateType.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryPublicServicePayRecord> {

		public String	cellphone;
		public String	accessToken;
		public String	type;
		public String	date;
		public String	dateType;

		public Builder() {
		}

		/**
		 * Copies all five fields from an existing message for editing; null input gives an empty
		 * builder.
		 */
		public Builder(QueryPublicServicePayRecord message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.date = message.date;
			this.dateType = message.dateType;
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

		public Builder date(String date) {
			this.date = date;
			return this;
		}

		public Builder dateType(String dateType) {
			this.dateType = dateType;
			return this;
		}

		@Override
		public QueryPublicServicePayRecord build() {
			// Rejects the build if type, date, dateType or either other REQUIRED field is null,
			// before any instance is created.
			checkRequiredFields();
			return new QueryPublicServicePayRecord(this);
		}
	}
}
