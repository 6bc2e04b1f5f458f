/*
 * Immutable paged request message holding a phone number, an access token and a page as a string,
 * written by Wire under tags 1 to 3, all marked REQUIRED. Callers use either the unchecked public
 * constructor or the Builder, whose build checks the three fields first. equals and hashCode cover
 * the same three fields, and the hash is cached in the field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowRedPacketTakeRecord extends Message {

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

	public GetFlowRedPacketTakeRecord(String cellphone, String accessToken,
			String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.page = page;
	}

	/**
	 * Field copying goes through the public constructor, then setBuilder passes the builder to the
	 * Message base.
	 */
	private GetFlowRedPacketTakeRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowRedPacketTakeRecord))
			return false;
		GetFlowRedPacketTakeRecord other = (GetFlowRedPacketTakeRecord) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// Zero doubles as the not-cached marker, so a message whose hash works out to 0, for
		// example all fields null, is rehashed on each call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// The order is cellphone, then accessToken, then page, each step times 37. For
			// example, page "1" (49) with the other two null gives 49.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowRedPacketTakeRecord> {

		public String cellphone;
		public String accessToken;
		public String page;

		public Builder() {
		}

		public Builder(GetFlowRedPacketTakeRecord message) {
			super(message);
			// With no source message the fields remain null.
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
		public GetFlowRedPacketTakeRecord build() {
			// Rejects the builder while cellphone, accessToken or page is null.
			checkRequiredFields();
			return new GetFlowRedPacketTakeRecord(this);
		}
	}
}
