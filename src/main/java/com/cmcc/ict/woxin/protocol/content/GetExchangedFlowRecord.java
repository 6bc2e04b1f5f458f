/*
 * Defines an immutable Wire protobuf message with four required strings: cellphone, access token,
 * month and page. The nested Builder is the checked route to an instance: its build() validates
 * every field, then the private constructor copies the values and takes over the builder's unknown
 * fields. The public constructor sets the same fields without that validation. equals and hashCode
 * cover all four fields, and the hash is cached after its first computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetExchangedFlowRecord extends Message {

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

	/**
	 * No validation happens here, so an instance built this way may hold null in a REQUIRED field;
	 * only build() enforces the labels.
	 */
	public GetExchangedFlowRecord(String cellphone, String accessToken, String month, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
		this.page = page;
	}

	/**
	 * Reuses the public constructor for the field copies, then calls setBuilder so the message
	 * keeps the unknown fields the builder collected.
	 */
	private GetExchangedFlowRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetExchangedFlowRecord))
			return false;
		GetExchangedFlowRecord other = (GetExchangedFlowRecord) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(month, other.month)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// A result of 0 means not cached. The hash is
		// ((cellphone*37+accessToken)*37+month)*37+page over the string hashes, with 0 for each
		// null field.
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

	public static final class Builder extends Message.Builder<GetExchangedFlowRecord> {

		public String cellphone;
		public String accessToken;
		public String month;
		public String page;

		public Builder() {
			super();
		}

		/**
		 * Copies every field from the given message so the new builder can change some of them and
		 * build a new message. A null message leaves all four fields null.
		 */
		public Builder(GetExchangedFlowRecord message) {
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
		public GetExchangedFlowRecord build() {
			checkRequiredFields();
			return new GetExchangedFlowRecord(this);
		}
	}

}
