/*
 * Holds an immutable Wire protobuf request of three required strings: cellphone (tag 1),
 * accessToken (tag 2) and dataUsed (tag 3). The nested Builder collects them, build() rejects any
 * missing field, and the private constructor copies the builder's values into final fields. equals
 * compares all three fields and hashCode merges them into a cached int, so both stay consistent
 * for equal messages.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryProd extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_DATAUSED = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED) public final String dataUsed;



	/**
	 * Reached only from build(); after the public constructor sets the fields, setBuilder passes
	 * on builder-held state.
	 */
	private QueryProd(final QueryProd.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.dataUsed);
		setBuilder(builder);
	}

	/**
	 * Bypasses build()'s required-field check, so callers here must supply all three values
	 * themselves.
	 */
	public QueryProd(
			final String cellphone,
			final String accessToken,
			final String dataUsed) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.dataUsed = dataUsed;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryProd)) return false;
		final QueryProd local = (QueryProd) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken)
				&& equals(dataUsed, local.dataUsed);
	}

	@Override public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With hashes 1, 2 and 3 the steps give (1*37+2)*37+3 = 1446; ints wrap on overflow,
			// and a final 0 leaves the cache empty.
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = (result * 37 + (accessToken != null ? accessToken.hashCode() : 0)) * 37
                    + (dataUsed != null ? dataUsed.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryProd> {

		public String cellphone;
		public String accessToken;
		public String dataUsed;

		public Builder() {
			super();
		}

		public Builder(final QueryProd source) {
			super(source);
			// A null source leaves all three builder fields null.
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
				this.dataUsed = source.dataUsed;
			}
		}
		public QueryProd.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryProd.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		public QueryProd.Builder dataUsed(final String dataUsed) {
			this.dataUsed = dataUsed;
			return this;
		}
		@Override
		public QueryProd build() {
			// Throws if any of the three REQUIRED fields is still null.
			checkRequiredFields();
			return new QueryProd(this);
		}
	
	}
}
