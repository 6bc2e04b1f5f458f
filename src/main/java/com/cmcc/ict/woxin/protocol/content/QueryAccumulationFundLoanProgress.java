/*
 * Immutable Wire protobuf request with four REQUIRED strings: phone number, access token, pubsysId
 * and contractNo. The nested Builder gathers the values through chained setters, and build()
 * checks that none is null before the private constructor passes them on. The public constructor
 * takes them as given. equals and hashCode depend on these four fields alone, and hashCode stores
 * its result in the inherited cache on first use.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查找贷款进度信息
 */
public final class QueryAccumulationFundLoanProgress extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";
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

	/**
	 * Tag 4 must stay unchanged for encoded requests to keep decoding.
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String contractNo;

	public QueryAccumulationFundLoanProgress(String cellphone, String accessToken,
			String pubsysId, String contractNo) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
		this.contractNo = contractNo;
	}

	private QueryAccumulationFundLoanProgress(Builder builder) {
		// Arguments follow the public constructor's order, with contractNo last.
		this(builder.cellphone, builder.accessToken, builder.pubsysId,
				builder.contractNo);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundLoanProgress))
			return false;
		QueryAccumulationFundLoanProgress other = (QueryAccumulationFundLoanProgress) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId)
				&& equals(contractNo, other.contractNo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example with "a", "b", "c", "d": 97*37+98=3687, 3687*37+99=136518,
			// 136518*37+100=5051266. Longer strings make the product overflow int, which wraps
			// silently in Java and still yields a usable hash.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			result = result * 37 + (contractNo != null ? contractNo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundLoanProgress> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;
		public String contractNo;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundLoanProgress message) {
			super(message);
			// With a null message the builder starts empty, and build() fails until all four
			// fields are set.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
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

		/**
		 * Each setter returns this so calls can be chained before build().
		 */
		public Builder contractNo(String contractNo) {
			this.contractNo = contractNo;
			return this;
		}

		@Override
		public QueryAccumulationFundLoanProgress build() {
			// The check covers all four REQUIRED fields, contractNo included.
			checkRequiredFields();
			return new QueryAccumulationFundLoanProgress(this);
		}
	}
}
