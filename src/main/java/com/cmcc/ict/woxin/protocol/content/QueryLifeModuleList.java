/*
 * Defines an immutable Wire protobuf request with two required string fields, cellphone (tag 1)
 * and accessToken (tag 2). Callers set both through the nested Builder's chained setters; build()
 * checks them and passes the builder to the private constructor, which copies the values over.
 * equals compares both fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryLifeModuleList extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;




	/**
	 * Only build() calls this; once the fields are assigned, setBuilder hands over state the Wire
	 * builder kept, such as unknown fields.
	 */
	private QueryLifeModuleList(final QueryLifeModuleList.Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public QueryLifeModuleList(
			final String cellphone,
			final String accessToken) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryLifeModuleList)) return false;
		final QueryLifeModuleList local = (QueryLifeModuleList) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken);
	}

	@Override public int hashCode() {
		int result = hashCode;
		// Zero marks an empty cache. With field hashes 1 and 2 the result is 1*37+2 = 39, but two
		// null fields give 0, so that case is recomputed on every call.
		if (result == 0) {
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryLifeModuleList> {

		public String cellphone;
		public String accessToken;
	
		public Builder() {
			super();
		}

		public Builder(final QueryLifeModuleList source) {
			super(source);
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
			}
		}
		public QueryLifeModuleList.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryLifeModuleList.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		@Override
		public QueryLifeModuleList build() {
			// Throws if either required field is still null, so a built message always carries
			// both values.
			checkRequiredFields();
			return new QueryLifeModuleList(this);
		}
	
	}
}
