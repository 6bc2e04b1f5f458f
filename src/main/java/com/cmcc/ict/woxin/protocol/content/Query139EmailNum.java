/*
 * Immutable Wire protobuf message carrying two required strings, cellphone and the access
 * credential accessToken. It is created either directly or through Builder, whose build() checks
 * that both are set. Equality and the cached hash depend on those two fields only.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Query139EmailNum extends Message {
	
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
	 * Keeps the arguments unchecked; a null passed here stays in the message, whereas build()
	 * would reject it.
	 */
	public Query139EmailNum(String cellphone, String accessToken) {

		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private Query139EmailNum(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Query139EmailNum))
			return false;
		Query139EmailNum other = (Query139EmailNum) o;
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// 0 marks a hash not yet computed. For cellphone "a" and accessToken "b", the result is 97
		// * 37 + 98 = 3687.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Query139EmailNum> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * Copies both fields from message so a changed copy can be built; null gives an empty
		 * builder.
		 */
		public Builder(Query139EmailNum message) {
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
		public Query139EmailNum build() {
			// Fails unless both cellphone and accessToken are non-null.
			checkRequiredFields();
			return new Query139EmailNum(this);
		}
	}

}
