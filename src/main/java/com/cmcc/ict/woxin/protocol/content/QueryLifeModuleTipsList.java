/*
 * Models an immutable Wire protobuf request with two required strings, cellphone (tag 1) and
 * accessToken (tag 2). The nested Builder collects them through chained setters, build() rejects a
 * missing one, and the private constructor copies the builder's values into the final fields.
 * Equality and the cached hash both depend on exactly these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryLifeModuleTipsList extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;




	/**
	 * Reached only from build(); setBuilder runs after the field copy so the message also takes
	 * over what the builder holds beyond these two fields.
	 */
	private QueryLifeModuleTipsList(final QueryLifeModuleTipsList.Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	/**
	 * Unlike build(), this path runs no required-field check, so nulls are stored as given.
	 */
	public QueryLifeModuleTipsList(
			final String cellphone,
			final String accessToken) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryLifeModuleTipsList)) return false;
		final QueryLifeModuleTipsList local = (QueryLifeModuleTipsList) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken);
	}

	@Override public int hashCode() {
		int result = hashCode;
		// The cached value is reused only when non-zero; hashes 5 and 7 give 5*37+7 = 192, and int
		// overflow simply wraps.
		if (result == 0) {
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryLifeModuleTipsList> {

		public String cellphone;
		public String accessToken;
	
		public Builder() {
			super();
		}

		public Builder(final QueryLifeModuleTipsList source) {
			super(source);
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
			}
		}
		public QueryLifeModuleTipsList.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryLifeModuleTipsList.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		@Override
		public QueryLifeModuleTipsList build() {
			// Fails with an exception when cellphone or accessToken was never set.
			checkRequiredFields();
			return new QueryLifeModuleTipsList(this);
		}
	
	}
}
