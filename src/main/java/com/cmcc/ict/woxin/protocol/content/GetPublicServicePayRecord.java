/*
 * Immutable Wire protobuf message with five required string fields: cellphone, accessToken, month,
 * page and type under tags 1 to 5. month and page are carried as plain strings, so no date or
 * number format is checked here. Builder collects the values through chained setters, and build()
 * validates them with checkRequiredFields() before calling the private constructor; the public
 * constructor skips that check. equals and hashCode walk the five fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPublicServicePayRecord extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_MONTH = "";
	public static final String DEFAULT_PAGE = "";
	public static final String DEFAULT_TYPE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * The order differs from GetPublicServicePayRecordNew: here month is tag 3 and type is tag 5,
	 * while there type is tag 3.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String month;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String page;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String type;
	
	private static final long serialVersionUID = 0L;
	
	public GetPublicServicePayRecord(String cellphone, String accessToken, String month, String page, String type) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.month = month;
        this.page = page;
        this.type = type;
	}

	/**
	 * Delegates field assignment to the public constructor, then registers the builder with the
	 * Wire base through setBuilder.
	 */
	private GetPublicServicePayRecord(Builder builder) {

		this(builder.cellphone, builder.accessToken, builder.month, builder.page, builder.type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetPublicServicePayRecord))
			return false;
		GetPublicServicePayRecord o = (GetPublicServicePayRecord) other;
		// The inherited equals(a, b) helper treats two nulls as equal, so instances made by the
		// public constructor with null fields can still compare equal.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(month, o.month)
				&& equals(page, o.page) && equals(type, o.type);
	}

	@Override
	public int hashCode() {
		// Folds each field in with multiplier 37 in tag order, counting null as 0, and caches the
		// result; a final value of 0 is recomputed each time.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (month != null ? month.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetPublicServicePayRecord> {

		public String cellphone;
		public String accessToken;
		public String month;
		public String page;
		public String type;

		public Builder() {
		}

		/**
		 * Copies all five fields so a caller can change one and rebuild; a null message leaves
		 * them null.
		 */
		public Builder(GetPublicServicePayRecord message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.month = message.month;
			this.page = message.page;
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

		public Builder month(String month) {
			this.month = month;
			return this;
		}

		public Builder page(String page) {
			this.page = page;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		@Override
		public GetPublicServicePayRecord build() {
			// Fails if any of the five fields is null; empty strings pass.
			checkRequiredFields();
			return new GetPublicServicePayRecord(this);
		}
	}
}
