/*
 * Defines a Wire protobuf request with two required string fields, phone number and access token,
 * at tags 1 and 2. Builder.build() checks that both are set and then constructs the message
 * through the private constructor, which also takes the builder's unknown fields. equals and
 * hashCode compare only these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取200M流量包
 */
public final class GetYD200MFlow extends Message {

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
	 * Bypasses the required-field check in build(), so callers of this constructor must supply
	 * non-null values themselves.
	 */
	public GetYD200MFlow(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetYD200MFlow(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetYD200MFlow> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		/**
		 * Copies both fields from an existing message; a null message gives an empty builder.
		 */
		public Builder(GetYD200MFlow message) {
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
		public GetYD200MFlow build() {
			// Fails here if either field is still null.
			checkRequiredFields();
			return new GetYD200MFlow(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetYD200MFlow)) return false;
		GetYD200MFlow request = (GetYD200MFlow) anObject;
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: only accessToken "b" (hash 98) set gives 0*37+98 = 98. Both fields null gives
		// 0, which is recomputed each call.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
