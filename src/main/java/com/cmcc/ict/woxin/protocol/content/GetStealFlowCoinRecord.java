/*
 * Immutable Wire protobuf request for one page of stolen-flow-coin records in a given month. It
 * carries a phone number, an access token, a month and a page as REQUIRED strings in tags 1 to 4.
 * Builder collects the four values, and build() rejects any that are still null. The private
 * constructor then copies them plus the builder's unknown fields, while the public constructor
 * skips validation. Equality and hashing both cover exactly these four fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取偷流量币记录
 * 
 */

public final class GetStealFlowCoinRecord extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_MONTH = "";
	public static final String DEFAULT_PAGE = "";

	private static final long serialVersionUID = 0L;

	/**
	 * cellphone
	 * 
	 * <p>
	 * (手机号)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	cellphone;

	/**
	 * accessToken
	 * 
	 * <p>
	 * (令牌)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	accessToken;

	/**
	 * month
	 * 
	 * <p>
	 * (月份)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	month;

	/**
	 * page
	 * 
	 * <p>
	 * (当前页数)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	page;

	public GetStealFlowCoinRecord(String cellphone, String accessToken, String month, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
		this.page = page;
	}

	private GetStealFlowCoinRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month, builder.page);
		// Copies the unknown fields held by the builder.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetStealFlowCoinRecord)) return false;
		GetStealFlowCoinRecord other = (GetStealFlowCoinRecord) o;
		// Month and page are compared as plain strings, so their formats must match exactly for
		// two requests to be equal.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
			&& equals(month, other.month) && equals(page, other.page);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The four fields fold in order as result*37 plus each hash, and overflow simply wraps in
		// int arithmetic. For "a", "b", "c" and "d" this gives 136518*37+100 = 5051266.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (month != null ? month.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetStealFlowCoinRecord> {

		public String	cellphone;
		public String	accessToken;
		public String	month;
		public String	page;

		public Builder() {
		}

		public Builder(GetStealFlowCoinRecord message) {
			super(message);
			// A null source leaves every field null.
			if (message == null) return;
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

		/**
		 * Setters return this so calls chain, and a later call overwrites an earlier value.
		 */
		public Builder page(String page) {
			this.page = page;
			return this;
		}

		@Override
		public GetStealFlowCoinRecord build() {
			// Throws if any of the four fields is null.
			checkRequiredFields();
			return new GetStealFlowCoinRecord(this);
		}
	}
}
