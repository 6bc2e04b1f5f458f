/*
 * Carries a required cellphone (tag 1) and accessToken (tag 2) as an immutable Wire protobuf
 * message. Values flow from the Builder's chained setters into build(), which checks both are
 * present before the private constructor copies them. equals and hashCode use both fields, with
 * the hash kept in the inherited cache field after the first call.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryNewProd extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;




	/**
	 * Used only by build(); the public constructor assigns the fields, then setBuilder passes any
	 * builder-held state to the message.
	 */
	private QueryNewProd(final QueryNewProd.Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public QueryNewProd(
			final String cellphone,
			final String accessToken) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryNewProd)) return false;
		final QueryNewProd local = (QueryNewProd) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken);
	}

	@Override public int hashCode() {
		int result = hashCode;
		// A stored 0 means not yet computed; two null fields hash to 0 and are recomputed each
		// time.
		if (result == 0) {
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryNewProd> {

		public String cellphone;
		public String accessToken;
	
		public Builder() {
			super();
		}

		public Builder(final QueryNewProd source) {
			super(source);
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
			}
		}
		public QueryNewProd.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryNewProd.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		@Override
		public QueryNewProd build() {
			// Both fields are REQUIRED, so a null in either makes this throw instead of building.
			checkRequiredFields();
			return new QueryNewProd(this);
		}
	
	}
}
