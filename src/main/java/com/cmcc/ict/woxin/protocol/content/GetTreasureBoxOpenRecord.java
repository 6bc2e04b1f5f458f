/*
 * Defines a Wire protobuf request for one page of open records, carrying a phone number, an access
 * token and a page number as required strings at tags 1 to 3. Builder.build() checks that all
 * three are set and then passes the builder to the private constructor, which copies the values
 * and the unknown fields. equals compares the three fields null-safely, and hashCode combines them
 * with a factor of 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取宝箱打开记录
 */
public final class GetTreasureBoxOpenRecord extends Message {

	private static final long serialVersionUID = 0L;
	/**
	 * 电话号码 String 必填
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	/**
	 * 令牌 String 必填
	 */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	/**
	 * 页码 String 必填
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String page;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PAGE = "";

	/**
	 * Takes the page number as a string, as on the wire; nothing here parses or range-checks it,
	 * and nulls pass through unchecked.
	 */
	public GetTreasureBoxOpenRecord(String cellphone, String accessToken, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.page = page;
	}

	private GetTreasureBoxOpenRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.page);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetTreasureBoxOpenRecord> {

		public String cellphone;
		public String accessToken;
		public String page;

		public Builder() {
			super();
		}

		/**
		 * Any later setter call on the builder changes only the builder, never the message it was
		 * copied from.
		 */
		public Builder(GetTreasureBoxOpenRecord message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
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
		
		public Builder page(String page) {
			this.page = page;
			return this;
		}

		@Override
		public GetTreasureBoxOpenRecord build() {
			// Fails here if any required field, including page, is still null.
			checkRequiredFields();
			return new GetTreasureBoxOpenRecord(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetTreasureBoxOpenRecord)) return false;
		GetTreasureBoxOpenRecord request = (GetTreasureBoxOpenRecord) anObject;
		// Null-safe comparison per field, stopping at the first field that differs.
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken)
				&& equals(page, request.page);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: cellphone null, accessToken "x" (hash 120) and page "2" (hash 50) give 0, then
		// 120, then 120*37+50 = 4490, which is cached.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = hashCode * 37 + (page != null ? page.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
