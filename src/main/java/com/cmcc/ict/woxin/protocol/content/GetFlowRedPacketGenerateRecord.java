/*
 * Immutable paged request message holding a phone number, an access token and a page value kept as
 * a string, written by Wire under tags 1 to 3, all marked REQUIRED. The public constructor takes
 * the values as given, while the nested Builder collects them and has build check them first.
 * Equality and hashing cover all three fields, and the hash is cached in the inherited hashCode
 * field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowRedPacketGenerateRecord extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PAGE = "";

	/** 手机号码 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	/** 访问TOKEN */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	/** 页码 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String page;

	public GetFlowRedPacketGenerateRecord(String cellphone, String accessToken,
			String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.page = page;
	}

	/**
	 * Copies the three fields through the public constructor, then hands the builder to Wire's
	 * Message base with setBuilder.
	 */
	private GetFlowRedPacketGenerateRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowRedPacketGenerateRecord))
			return false;
		GetFlowRedPacketGenerateRecord other = (GetFlowRedPacketGenerateRecord) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 counts as not computed, so three null fields give 0 and are rehashed
		// on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// For example, cellphone "a" (97) with accessToken and page null gives 97*37*37 =
			// 132793.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowRedPacketGenerateRecord> {

		public String cellphone;
		public String accessToken;
		public String page;

		public Builder() {
		}

		public Builder(GetFlowRedPacketGenerateRecord message) {
			super(message);
			// A null source keeps the fields null, the same state as the empty constructor.
			if (message == null)
				return;
			cellphone = message.cellphone;
			accessToken = message.accessToken;
			page = message.page;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder page(String page) {
			this.page = page;
			return this;
		}

		@Override
		public GetFlowRedPacketGenerateRecord build() {
			// Fails while cellphone, accessToken or page is null, so the page must be set too, not
			// only the credentials.
			checkRequiredFields();
			return new GetFlowRedPacketGenerateRecord(this);
		}
	}
}
