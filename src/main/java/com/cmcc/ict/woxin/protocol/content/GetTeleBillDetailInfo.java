/*
 * Defines a Wire protobuf request with three required string fields: phone number, access token
 * and month, at tags 1 to 3. An instance comes from the public constructor or from
 * Builder.build(), which checks the required fields and then hands the builder to the private
 * constructor. Once built, the message does not change; equals and hashCode look only at the three
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetTeleBillDetailInfo extends Message {

	/**
	 * Fixed serialization id, so Java serialization does not derive one from the class layout.
	 */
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

	/**
	 * Unlike build(), this constructor makes no required-field check, so it stores null arguments
	 * as given.
	 */
	public GetTeleBillDetailInfo(String cellphone, String accessToken, String month) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.month = month;
	}

	private GetTeleBillDetailInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.month);
		// Runs after the field values are copied and carries the builder's unknown fields into the
		// message.
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetTeleBillDetailInfo> {

		public String cellphone;
		public String accessToken;
		public String month;

		public Builder() {
			super();
		}

		public Builder(GetTeleBillDetailInfo message) {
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
		public GetTeleBillDetailInfo build() {
			// Fails here if cellphone, accessToken or month is still null, so a built message has
			// all three set.
			checkRequiredFields();
			return new GetTeleBillDetailInfo(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetTeleBillDetailInfo)) return false;
		GetTeleBillDetailInfo request = (GetTeleBillDetailInfo) anObject;
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken)
				&& equals(month, request.month);
	}

	@Override
	public int hashCode() {
		// A cached 0 means the hash is not yet computed. For example, cellphone "a" (hash 97) with
		// the other two fields null gives 97, then 3589, then 132793, and that value is stored. A
		// message with all fields null hashes to 0, so it is recomputed on every call.
		int result = hashCode;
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
