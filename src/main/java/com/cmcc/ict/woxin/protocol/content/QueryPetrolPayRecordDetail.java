/*
 * Models an immutable Wire protobuf request with three required strings: cellphone (tag 1),
 * accessToken (tag 2) and snid (tag 3). The nested Builder gathers the values through chained
 * setters, build() checks that none is null, and the private constructor copies them into final
 * fields. equals compares all three, and hashCode combines them in the same order into a value
 * cached on the instance. The DEFAULT constants are not read by the constructor or builder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryPetrolPayRecordDetail extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_SNID = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED) public final String snid;



	/**
	 * Only build() calls this; setBuilder follows the field copy so the message also keeps the
	 * builder's unknown-field state.
	 */
	private QueryPetrolPayRecordDetail(final QueryPetrolPayRecordDetail.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.snid);
		setBuilder(builder);
	}

	/**
	 * No required-field check happens here, unlike build(), so null fields are possible.
	 */
	public QueryPetrolPayRecordDetail(
			final String cellphone,
			final String accessToken,
			final String snid) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.snid = snid;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryPetrolPayRecordDetail)) return false;
		final QueryPetrolPayRecordDetail local = (QueryPetrolPayRecordDetail) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken)
				&& equals(snid, local.snid);
	}

	@Override public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Combines as (cellphone*37 + accessToken)*37 + snid; hashes 1, 1 and 1 give
			// (37+1)*37+1 = 1407. A result of 0 is recomputed on every call.
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = (result * 37 + (accessToken != null ? accessToken.hashCode() : 0)) * 37
                    + (snid != null ? snid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryPetrolPayRecordDetail> {

		public String cellphone;
		public String accessToken;
		public String snid;

		public Builder() {
			super();
		}

		public Builder(final QueryPetrolPayRecordDetail source) {
			super(source);
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
				this.snid = source.snid;
			}
		}
		public QueryPetrolPayRecordDetail.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryPetrolPayRecordDetail.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		public QueryPetrolPayRecordDetail.Builder snid(final String snid) {
			this.snid = snid;
			return this;
		}
		@Override
		public QueryPetrolPayRecordDetail build() {
			// Stops with an exception if cellphone, accessToken or snid is unset.
			checkRequiredFields();
			return new QueryPetrolPayRecordDetail(this);
		}
	
	}
}
