/*
 * Immutable Wire protobuf request with five REQUIRED strings: phone number, access token,
 * pubsysId, year and contractNo. Building goes through the Builder setters, then build(), whose
 * required-field check runs before the private constructor forwards the values to the public one
 * and attaches the builder's unknown fields. Instances can also be made directly with the public
 * constructor, which skips the check. equals and hashCode both cover exactly these five fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询贷款明细
 */
public final class QueryAccumulationFundLoanDetail extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";
	public static final String DEFAULT_YEAR = "";
	public static final String DEFAULT_CONTRACTNO = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String pubsysId;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String year;

	/**
	 * Tag 5 is the last field; new fields need fresh tag numbers so existing encodings still
	 * decode.
	 */
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String contractNo;

	public QueryAccumulationFundLoanDetail(String cellphone, String accessToken,
			String pubsysId, String year, String contractNo) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
		this.year = year;
		this.contractNo = contractNo;
	}

	private QueryAccumulationFundLoanDetail(Builder builder) {
		// Delegating to the public constructor keeps field assignment in one place; setBuilder
		// must follow because the this(...) call has to come first in a Java constructor.
		this(builder.cellphone, builder.accessToken, builder.pubsysId, builder.year, builder.contractNo);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundLoanDetail))
			return false;
		QueryAccumulationFundLoanDetail other = (QueryAccumulationFundLoanDetail) o;
		// && short-circuits, so comparison stops at the first differing field; two null values in
		// the same field still match.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId)
				&& equals(year, other.year)
				&& equals(contractNo, other.contractNo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Null fields add 0, so a message whose fields are all null hashes to 0 and is recomputed
		// on each call rather than cached.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			result = result * 37 + (year != null ? year.hashCode() : 0);
			result = result * 37 + (contractNo != null ? contractNo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundLoanDetail> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;
		public String year;
		public String contractNo;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundLoanDetail message) {
			super(message);
			// A null message gives an empty builder; every field then needs a setter call before
			// build() succeeds.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
			this.year = message.year;
			this.contractNo = message.contractNo;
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

		public Builder contractNo(String contractNo) {
			this.contractNo = contractNo;
			return this;
		}

		@Override
		public QueryAccumulationFundLoanDetail build() {
			checkRequiredFields();
			return new QueryAccumulationFundLoanDetail(this);
		}
	}
}
