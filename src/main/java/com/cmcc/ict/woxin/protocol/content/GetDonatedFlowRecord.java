/*
 * Defines an immutable Wire protobuf message with four required strings: cellphone, access token,
 * month and page. A Builder gathers the values, and build() refuses to continue while any of them
 * is null. The private constructor then copies the values and keeps the builder's unknown fields.
 * Equality is field by field, and the hash combines the four field hashes with a multiplier of 37,
 * cached after the first call.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetDonatedFlowRecord extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_MONTH = "";
	public static final String DEFAULT_PAGE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String month;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String page;

	public GetDonatedFlowRecord(String cellphone, String accessToken, String month, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
		this.page = page;
	}

	private GetDonatedFlowRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetDonatedFlowRecord))
			return false;
		GetDonatedFlowRecord other = (GetDonatedFlowRecord) obj;
		// Fields are compared in tag order, and the first mismatch ends the comparison. The
		// instanceof test rejects other message types even when their field values match.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(month, other.month)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// Each step multiplies by 37 and adds the next field's hash, with int overflow wrapping.
		// With all four fields null the result is 0, which the cache cannot tell apart from "not
		// computed", so the hash is recalculated on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37
					+ (month != null ? month.hashCode() : 0);
			result = result * 37
					+ (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetDonatedFlowRecord> {

		public String cellphone;
		public String accessToken;
		public String month;
		public String page;

		public Builder() {
			super();
		}

		/**
		 * super(message) handles the unknown fields. The field copies come after the null check
		 * because fields cannot be read from a null message.
		 */
		public Builder(GetDonatedFlowRecord message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.month = message.month;
			this.page = message.page;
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

		@Override
		public GetDonatedFlowRecord build() {
			checkRequiredFields();
			return new GetDonatedFlowRecord(this);
		}
	}

}
