/*
 * Defines a Wire protobuf request with two required string fields: phone number at tag 1 and
 * access token at tag 2. A message is made directly or through the Builder, whose build() checks
 * both fields before construction. The message does not change once made, so hashCode can compute
 * its value once and keep it in the field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取公众号的账户信息
 */
public final class GetWXPulicServiceAccountInfo extends Message {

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

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * No check is made here; both values may be null when this constructor is called directly.
	 */
	public GetWXPulicServiceAccountInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetWXPulicServiceAccountInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetWXPulicServiceAccountInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		/**
		 * A null message gives an empty builder instead of an error.
		 */
		public Builder(GetWXPulicServiceAccountInfo message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}


		@Override
		public GetWXPulicServiceAccountInfo build() {
			// Both cellphone and accessToken must be set, or building fails here.
			checkRequiredFields();
			return new GetWXPulicServiceAccountInfo(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetWXPulicServiceAccountInfo)) return false;
		GetWXPulicServiceAccountInfo request = (GetWXPulicServiceAccountInfo) anObject;
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// With two fields, the result is cellphone's hash times 37 plus accessToken's hash; for
		// "a" and "b" that is 97*37+98 = 3687.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
