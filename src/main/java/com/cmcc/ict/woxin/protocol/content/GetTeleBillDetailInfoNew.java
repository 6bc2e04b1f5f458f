/*
 * Defines a Wire protobuf request with the same three required string fields and tags as the plain
 * bill-detail request: phone number, token and month. Callers fill the Builder through its chained
 * setters and call build(), which checks the required fields before constructing. The public
 * constructor skips that check. Two instances are equal when all three fields match, whatever
 * unknown fields they carry.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetTeleBillDetailInfoNew extends Message {

	private static final long serialVersionUID = 0L;
	/**
	 * 电话号码 字符串 必填
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	/**
	 * 令牌 字符串 必填
	 */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	/**
	 * 月份 字符串 必填
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String month;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_MONTH = "";

	public GetTeleBillDetailInfoNew(String cellphone, String accessToken, String month) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
	}

	private GetTeleBillDetailInfoNew(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month);
		// Copies the builder's unknown fields; the three declared fields were already set by the
		// chained constructor.
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetTeleBillDetailInfoNew> {

		public String cellphone;
		public String accessToken;
		public String month;

		public Builder() {
			super();
		}

		/**
		 * Seeds the builder from an existing message so that only the changed fields need setting;
		 * a null message leaves every field null.
		 */
		public Builder(GetTeleBillDetailInfoNew message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.month = message.month;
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

		@Override
		public GetTeleBillDetailInfoNew build() {
			// A builder that is missing any of the three required values fails at this point
			// rather than producing a partial message.
			checkRequiredFields();
			return new GetTeleBillDetailInfoNew(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		// The class is final, so this instanceof test accepts only this exact type.
		if (!(anObject instanceof GetTeleBillDetailInfoNew)) return false;
		GetTeleBillDetailInfoNew request = (GetTeleBillDetailInfoNew) anObject;
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken)
				&& equals(month, request.month);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The fields are combined in declaration order, so order matters. For example, with only
		// month "1" (hash 49) set, the result is 0, then 0, then 49. Reordering the steps would
		// change every stored hash.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = hashCode * 37 + (month != null ? month.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
