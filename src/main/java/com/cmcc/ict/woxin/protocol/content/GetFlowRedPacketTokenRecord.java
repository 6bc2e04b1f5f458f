/*
 * Immutable paged request message holding a phone number, an access token and a page string,
 * written by Wire under tags 1 to 3, all marked REQUIRED. The public constructor stores values
 * without checks. The Builder gathers them through chained setters, and its build checks the
 * required fields before the private constructor runs. Equality and the cached hash are based on
 * all three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowRedPacketTokenRecord extends Message {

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

	public GetFlowRedPacketTokenRecord(String cellphone, String accessToken,
			String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.page = page;
	}

	/**
	 * Delegates the assignments to the public constructor, then lets the Message base take the
	 * builder through setBuilder.
	 */
	private GetFlowRedPacketTokenRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowRedPacketTokenRecord))
			return false;
		GetFlowRedPacketTokenRecord other = (GetFlowRedPacketTokenRecord) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// Because 0 marks an empty cache, a combined hash of 0, for example with all three fields
		// null, is recomputed every time.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// For example, cellphone "a" (97) and accessToken "a" (97) with a null page give
			// (97*37+97)*37 = 3686*37 = 136382.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowRedPacketTokenRecord> {

		public String cellphone;
		public String accessToken;
		public String page;

		public Builder() {
		}

		public Builder(GetFlowRedPacketTokenRecord message) {
			super(message);
			// A null source leaves all three fields null.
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
		public GetFlowRedPacketTokenRecord build() {
			// Throws while cellphone, accessToken or page is still null.
			checkRequiredFields();
			return new GetFlowRedPacketTokenRecord(this);
		}
	}
}
