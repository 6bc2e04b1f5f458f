/*
 * Represents an immutable Wire protobuf request with three required strings: cellphone (tag 1),
 * accessToken (tag 2) and punishNum (tag 3). The nested Builder gathers them, build() verifies all
 * are set, and the private constructor copies them into final fields. equals and the cached
 * hashCode both cover the three fields, so two messages with equal strings are interchangeable as
 * map keys.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryPeccByPunish extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUNISHNUM = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED) public final String punishNum;



	/**
	 * Reached only via build(); after the field copy, setBuilder moves builder-held state, such as
	 * unknown fields, onto the message.
	 */
	private QueryPeccByPunish(final QueryPeccByPunish.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.punishNum);
		setBuilder(builder);
	}

	/**
	 * Skips the required-field check done by build(), so callers here may pass nulls.
	 */
	public QueryPeccByPunish(
			final String cellphone,
			final String accessToken,
			final String punishNum) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.punishNum = punishNum;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryPeccByPunish)) return false;
		final QueryPeccByPunish local = (QueryPeccByPunish) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken)
				&& equals(punishNum, local.punishNum);
	}

	@Override public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The hash chains as (cellphone*37 + accessToken)*37 + punishNum; hashes 2, 0 and 1
			// give 2*37*37+1 = 2739.
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = (result * 37 + (accessToken != null ? accessToken.hashCode() : 0)) * 37
                    + (punishNum != null ? punishNum.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryPeccByPunish> {

		public String cellphone;
		public String accessToken;
		public String punishNum;

		public Builder() {
			super();
		}

		public Builder(final QueryPeccByPunish source) {
			super(source);
			// With a null source the builder starts empty.
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
				this.punishNum = source.punishNum;
			}
		}
		public QueryPeccByPunish.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryPeccByPunish.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		public QueryPeccByPunish.Builder punishNum(final String punishNum) {
			this.punishNum = punishNum;
			return this;
		}
		@Override
		public QueryPeccByPunish build() {
			// Any null among the three REQUIRED fields makes this throw.
			checkRequiredFields();
			return new QueryPeccByPunish(this);
		}
	
	}
}
