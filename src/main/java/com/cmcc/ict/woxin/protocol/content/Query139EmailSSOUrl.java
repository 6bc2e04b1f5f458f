/*
 * Immutable Wire protobuf request message with two required strings, cellphone on tag 1 and
 * accessToken on tag 2. Builder setters collect the values, and build() checks them before passing
 * the builder to the private constructor. That constructor also registers the builder with the
 * Wire base class. equals and hashCode compare and combine only these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询 139邮箱SSO地址
 *
 */
public final class Query139EmailSSOUrl extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	/** cellphone 号码 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/** 授权凭证 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	
	/**
	 * The direct path: it stores the values with no required-field check.
	 */
	public Query139EmailSSOUrl(String cellphone, String accessToken) {

		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private Query139EmailSSOUrl(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Query139EmailSSOUrl))
			return false;
		Query139EmailSSOUrl other = (Query139EmailSSOUrl) o;
		// Both fields must match, with null matching null through the inherited helper.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Cached after the first computation. With both fields null the hash is 0, so it is
			// recomputed on each call and gives the same value.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Query139EmailSSOUrl> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * A null message yields an empty builder; otherwise both fields are copied for editing.
		 */
		public Builder(Query139EmailSSOUrl message) {
			super(message);
			if (message == null)
				return;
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
		public Query139EmailSSOUrl build() {
			// Throws if either cellphone or accessToken is null.
			checkRequiredFields();
			return new Query139EmailSSOUrl(this);
		}
	}

}
