/*
 * Immutable Wire protobuf request with three REQUIRED strings: phone number, access token and
 * pubsysId. Builder collects the values and build() checks them before creating the message. The
 * public constructor accepts them unchecked, nulls included. The hash over the three fields is
 * computed once and kept in the field Message inherits.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询贷款基本信息
 */
public final class QueryAccumulationFundLoanInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Marked REQUIRED, so the builder path never produces a message with this field null.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String pubsysId;

	public QueryAccumulationFundLoanInfo(String cellphone, String accessToken,
			String pubsysId) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
	}

	private QueryAccumulationFundLoanInfo(Builder builder) {
		// Runs the public constructor first, as Java requires, then attaches the builder's
		// unknown-field data.
		this(builder.cellphone, builder.accessToken, builder.pubsysId);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundLoanInfo))
			return false;
		QueryAccumulationFundLoanInfo other = (QueryAccumulationFundLoanInfo) o;
		// Only the declared fields are compared; null or an instance of any other type fails the
		// instanceof test and returns false.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// Example: cellphone "a" and a null accessToken give 97*37+0=3589 before pubsysId is
			// folded in.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundLoanInfo> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundLoanInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
		}

		public Builder cellphone(String cellphone) {
			// Setters accept null; the value is only checked when build() runs.
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder pubsysId(String pubsysId) {
			this.pubsysId = pubsysId;
			return this;
		}

		@Override
		public QueryAccumulationFundLoanInfo build() {
			checkRequiredFields();
			return new QueryAccumulationFundLoanInfo(this);
		}
	}
}
