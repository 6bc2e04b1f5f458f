/*
 * Immutable Wire protobuf request for one page of reward records. It carries a phone number, an
 * access token and a page number as REQUIRED strings in tags 1 to 3. The builder collects the
 * values field by field, and build() checks all three before handing the builder to the private
 * constructor. The public constructor skips that check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取赏金记录
 * 
 */

public final class GetRewardRecordInfo extends Message {

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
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
	 * page
	 * 
	 * <p>
	 * (当前页数)
	 * </p>
	 * 
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String	page;

	public GetRewardRecordInfo(String cellphone, String accessToken, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.page = page;
	}

	private GetRewardRecordInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.page);
		// Carries the builder's unknown fields into the message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof GetRewardRecordInfo)) return false;
		GetRewardRecordInfo other = (GetRewardRecordInfo) o;
		// Page is compared as a string, so "01" and "1" are different requests.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
			&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is cached in the inherited field. Each field folds in as result*37 plus its own
		// hash, and a null field counts as 0. For "a", "b" and "c" this gives (97*37+98)*37+99 =
		// 136518.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetRewardRecordInfo> {

		public String	cellphone;
		public String	accessToken;
		public String	page;

		public Builder() {
		}

		public Builder(GetRewardRecordInfo message) {
			super(message);
			// With a null source the builder starts empty, like the no-argument constructor.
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
		public GetRewardRecordInfo build() {
			// Throws if cellphone, accessToken or page is null.
			checkRequiredFields();
			return new GetRewardRecordInfo(this);
		}
	}
}
