/*
 * Immutable Wire protobuf request carrying a phone number, an access token and a type string, each
 * marked REQUIRED. Values reach the message either through the public constructor, which does no
 * checking, or through Builder.build(). build() verifies the required fields and then delegates to
 * the private constructor. Equality and the cached hash depend on those three fields only.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询城市信息列表
 */
public final class QueryAccumulationFundCityinfoList extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Tag 3 is what the encoded form uses to find this field; the field name itself is not sent.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	public QueryAccumulationFundCityinfoList(String cellphone, String accessToken,
			String type) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
	}

	private QueryAccumulationFundCityinfoList(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundCityinfoList))
			return false;
		QueryAccumulationFundCityinfoList other = (QueryAccumulationFundCityinfoList) o;
		// The inherited equals helper treats two nulls as equal, so messages made through the
		// public constructor with missing fields still compare field by field.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken) && equals(type, other.type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Computed once and stored in the inherited hashCode field; each null field adds 0 before
		// the next multiply by 37.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundCityinfoList> {

		public String cellphone;
		public String accessToken;
		public String type;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundCityinfoList message) {
			super(message);
			// A null source leaves all three fields null, which build() would then reject.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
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

		@Override
		public QueryAccumulationFundCityinfoList build() {
			checkRequiredFields();
			return new QueryAccumulationFundCityinfoList(this);
		}
	}
}
