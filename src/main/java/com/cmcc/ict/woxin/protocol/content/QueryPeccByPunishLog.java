/*
 * Defines an immutable Wire protobuf request carrying two required strings, cellphone (tag 1) and
 * accessToken (tag 2). Callers use the nested Builder's chained setters and then build(), which
 * checks both values before the private constructor copies them. equals and hashCode compare only
 * these two fields, and the hash is cached on the instance after its first computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryPeccByPunishLog extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;




	/**
	 * Used only by build(); setBuilder runs after the fields are assigned so builder-held state
	 * reaches the message.
	 */
	private QueryPeccByPunishLog(final QueryPeccByPunishLog.Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public QueryPeccByPunishLog(
			final String cellphone,
			final String accessToken) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryPeccByPunishLog)) return false;
		final QueryPeccByPunishLog local = (QueryPeccByPunishLog) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken);
	}

	@Override public int hashCode() {
		int result = hashCode;
		// The cache counts as empty while 0; hashes 3 and 4 give 3*37+4 = 115, while two nulls
		// give 0 and are recomputed.
		if (result == 0) {
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryPeccByPunishLog> {

		public String cellphone;
		public String accessToken;
	
		public Builder() {
			super();
		}

		public Builder(final QueryPeccByPunishLog source) {
			super(source);
			// A null source yields an empty builder rather than an error.
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
			}
		}
		public QueryPeccByPunishLog.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryPeccByPunishLog.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		@Override
		public QueryPeccByPunishLog build() {
			// Throws while cellphone or accessToken is null.
			checkRequiredFields();
			return new QueryPeccByPunishLog(this);
		}
	
	}
}
