/*
 * Immutable Wire protobuf request made of five REQUIRED strings: phone number, access token,
 * pubsysId, year and fundNo. A caller sets them on the nested Builder and calls build(), which
 * confirms that none is null before the private constructor copies them in. The public constructor
 * assigns them with no validation. equals compares the five fields in declaration order and stops
 * at the first mismatch, while hashCode folds them into one value and caches it.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询公积金明细
 */
public final class QueryAccumulationFundDetail extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";
	public static final String DEFAULT_YEAR = "";
	public static final String DEFAULT_FUNDNO = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String pubsysId;

	/**
	 * year is carried as a string, not a number, so this class applies no numeric range or format
	 * check to it.
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String year;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String fundNo;

	public QueryAccumulationFundDetail(String cellphone, String accessToken,
			String pubsysId, String year, String fundNo) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
		this.year = year;
		this.fundNo = fundNo;
	}

	private QueryAccumulationFundDetail(Builder builder) {
		// Argument order must match the public constructor's parameter order; swapping year and
		// fundNo here would compile but store each in the other's field.
		this(builder.cellphone, builder.accessToken, builder.pubsysId, builder.year, builder.fundNo);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundDetail))
			return false;
		QueryAccumulationFundDetail other = (QueryAccumulationFundDetail) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId)
				&& equals(year, other.year)
				&& equals(fundNo, other.fundNo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash runs over the fields in tag order, multiplying by 37 between steps; an actual
		// result of 0 looks uncomputed and is recalculated on every call.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			result = result * 37 + (year != null ? year.hashCode() : 0);
			result = result * 37 + (fundNo != null ? fundNo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundDetail> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;
		public String year;
		public String fundNo;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundDetail message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
			this.year = message.year;
			this.fundNo = message.fundNo;
		}

		public Builder cellphone(String cellphone) {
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

		public Builder year(String year) {
			this.year = year;
			return this;
		}

		public Builder fundNo(String fundNo) {
			this.fundNo = fundNo;
			return this;
		}

		@Override
		public QueryAccumulationFundDetail build() {
			// Fails when any of the five fields is null, so a builder copied from a message made
			// through the public constructor with a null field cannot be rebuilt unchanged.
			checkRequiredFields();
			return new QueryAccumulationFundDetail(this);
		}
	}
}
