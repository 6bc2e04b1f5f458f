/*
 * Immutable request message holding a phone number and an access token, written by Wire under tags
 * 1 and 2, both marked REQUIRED. It can be built with the public constructor, which stores its
 * arguments without checks, or with the nested Builder. The Builder's build method checks the
 * required fields before the private constructor copies them. Equality and hashing cover both
 * strings, and the hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowCouponsListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/** 手机号码 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	/** 访问TOKEN */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	public GetFlowCouponsListInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetFlowCouponsListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		// Passes the builder to Wire's Message base after the two fields are copied, so data the
		// builder holds beyond them is kept.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowCouponsListInfo))
			return false;
		GetFlowCouponsListInfo other = (GetFlowCouponsListInfo) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		// Zero means the hash is not cached yet. If both fields are null the result is 0, so it is
		// recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// For example, a null cellphone and accessToken "a" give 0*37 + 97 = 97.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowCouponsListInfo> {

		// 手机号码
		public String cellphone;
		// 访问TOKEN
		public String accessToken;

		public Builder() {
		}

		public Builder(GetFlowCouponsListInfo message) {
			super(message);
			// When there is no source message the fields stay null.
			if (message == null)
				return;
			cellphone = message.cellphone;
			accessToken = message.accessToken;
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
		public GetFlowCouponsListInfo build() {
			// Rejects the builder while cellphone or accessToken is null.
			checkRequiredFields();
			return new GetFlowCouponsListInfo(this);
		}
	}
}
