/*
 * Immutable paged request message holding a phone number, an access token, a month and a page, all
 * strings written by Wire under tags 1 to 4 and marked REQUIRED. The public constructor stores
 * values as given. The nested Builder gathers them and checks them in build before the private
 * constructor copies them. equals compares all four in a null-safe way. hashCode folds them
 * together in order with a multiplier of 37 and caches the result in the field inherited from
 * Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFreeDataFlowRecord extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_MONTH = "";
	public static final String DEFAULT_PAGE = "";

	/** 手机号码 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	/** 访问TOKEN */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	/** 月份 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String month;

	/** 页码 */
	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String page;

	public GetFreeDataFlowRecord(String cellphone, String accessToken,
			String month, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
		this.page = page;
	}

	/**
	 * Copies the four values through the public constructor, then setBuilder passes the builder to
	 * the Message base.
	 */
	private GetFreeDataFlowRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month,
				builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFreeDataFlowRecord))
			return false;
		GetFreeDataFlowRecord other = (GetFreeDataFlowRecord) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(month, other.month) && equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// The cache is used only when it is nonzero. If all four fields are null the hash is 0 and
		// is rebuilt on each call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// Each field is added after the running value is multiplied by 37. For example, page
			// "1" (49) alone gives 49, while month "1" (49) alone gives 49*37 = 1813.
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (month != null ? month.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFreeDataFlowRecord> {

		public String cellphone;
		public String accessToken;
		public String month;
		public String page;

		public Builder() {
		}

		public Builder(GetFreeDataFlowRecord message) {
			super(message);
			// A null source leaves every field null, the same state as the empty constructor.
			if (message == null)
				return;
			cellphone = message.cellphone;
			accessToken = message.accessToken;
			month = message.month;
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

		public Builder month(String month) {
			this.month = month;
			return this;
		}

		public Builder page(String page) {
			this.page = page;
			return this;
		}

		@Override
		public GetFreeDataFlowRecord build() {
			// Fails while any of cellphone, accessToken, month or page is null, so both the month
			// and the page must be set.
			checkRequiredFields();
			return new GetFreeDataFlowRecord(this);
		}
	}
}
