/*
 * Defines a Wire protobuf request with a required phone number at tag 1 and a required access
 * token at tag 2. It is built either through the public two-argument constructor, which makes no
 * check, or through the Builder, whose build() checks both fields before constructing. The message
 * does not change once made, and its hash is cached after the first nonzero computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取推荐次数
 */
public final class GetYDRecommendTimes extends Message {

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

	public GetYDRecommendTimes(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	/**
	 * The builder's values are copied first, and its unknown fields after them.
	 */
	private GetYDRecommendTimes(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetYDRecommendTimes> {

		public String cellphone;
		public String accessToken;

		public Builder() {
			super();
		}

		/**
		 * Lets an existing request be copied and changed, such as by giving it a new token,
		 * without altering the original.
		 */
		public Builder(GetYDRecommendTimes message) {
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
		public GetYDRecommendTimes build() {
			// Both fields must be non-null, or building fails here.
			checkRequiredFields();
			return new GetYDRecommendTimes(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetYDRecommendTimes)) return false;
		GetYDRecommendTimes request = (GetYDRecommendTimes) anObject;
		// Null-safe comparison, so two messages with null tokens but the same phone number are
		// equal.
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// For cellphone "a" and accessToken "b", the result is 97*37+98 = 3687, which is then
		// cached.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
