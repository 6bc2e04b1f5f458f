/*
 * Defines an immutable Wire protobuf message of five required strings on tags 1 to 5: cellphone,
 * accessToken, type, illegalId and core_num. It can be made directly through the public
 * constructor. It can also be made by filling the Builder and calling build(), which verifies that
 * none of the five REQUIRED fields is null. equals and hashCode both cover all five fields. The
 * hash is computed once and stored on the instance.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QuerySessionIdNew extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_TYPE		= "";
	public static final String	DEFAULT_ILLEGALID	= "";
	public static final String	DEFAULT_CORE_NUM	= "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String			illegalId;

	/**
	 * core_num sits on tag 5; keeping every tag stable keeps encoded messages readable by the peer
	 * that decodes them.
	 */
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String			core_num;

	/**
	 * Bypasses the required-field check that build() performs, so any argument may be null.
	 */
	public QuerySessionIdNew(String cellphone, String accessToken, String type, String illegalId,
			String core_num) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.illegalId = illegalId;
		this.core_num = core_num;
	}

	private QuerySessionIdNew(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type, builder.illegalId,
				builder.core_num);
		// Passes along any unknown fields the builder holds, matching the state of the builder
		// that produced the message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {return true;}
		if (!(other instanceof QuerySessionIdNew)) {return false;}
		QuerySessionIdNew o = (QuerySessionIdNew) other;
		// All five fields must match, using Message's null-tolerant equals for each.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(type, o.type) && equals(illegalId, o.illegalId)
				&& equals(core_num, o.core_num);
	}

	@Override
	public int hashCode() {
		// Hashing folds fields in declaration order with multiplier 37. With cellphone "a" (97),
		// accessToken "b" (98) and the other three null: ((3687*37)*37)*37 = 186757659.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (illegalId != null ? illegalId.hashCode() : 0);
			result = result * 37 + (core_num != null ? core_num.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QuerySessionIdNew> {

		public String	cellphone;
		public String	accessToken;
		public String	type;
		public String	illegalId;
		public String	core_num;

		public Builder() {
		}

		/**
		 * Copies the given message's five fields so some can be replaced before rebuilding; a null
		 * message is ignored.
		 */
		public Builder(QuerySessionIdNew message) {
			super(message);
			if (message == null) {
				return;
			}
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.illegalId = message.illegalId;
			this.core_num = message.core_num;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder illegalId(String illegalId) {
			this.illegalId = illegalId;
			return this;
		}

		public Builder core_num(String core_num) {
			this.core_num = core_num;
			return this;
		}

		@Override
		public QuerySessionIdNew build() {
			// Raises an exception when core_num or any other REQUIRED field is still null.
			checkRequiredFields();
			return new QuerySessionIdNew(this);
		}
	}
}
