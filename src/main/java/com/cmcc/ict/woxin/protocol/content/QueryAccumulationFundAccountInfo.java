/*
 * Immutable Wire protobuf request holding a phone number, an access token and a pubsysId, all
 * REQUIRED strings. A caller fills the nested Builder and calls build(), which checks the required
 * fields before handing the values to the private constructor. The public constructor takes the
 * values directly, without that check. equals and hashCode look only at the three declared fields,
 * and the hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询账户信息
 */
public final class QueryAccumulationFundAccountInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";

	/**
	 * 手机号
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * Tags 1 to 3 identify fields in the encoded bytes, so renumbering them breaks decoding
	 * against the existing schema.
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String pubsysId;

	public QueryAccumulationFundAccountInfo(String cellphone, String accessToken,
			String pubsysId) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
	}

	private QueryAccumulationFundAccountInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.pubsysId);
		// Attaches the builder's unknown-field data to the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof QueryAccumulationFundAccountInfo))
			return false;
		QueryAccumulationFundAccountInfo other = (QueryAccumulationFundAccountInfo) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means not yet computed, so a real hash of 0 is recomputed on each call; "a", "b",
		// "c" gives 97*37+98=3687, then 3687*37+99=136518.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<QueryAccumulationFundAccountInfo> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;

		public Builder() {
			super();
		}

		public Builder(QueryAccumulationFundAccountInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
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

		@Override
		public QueryAccumulationFundAccountInfo build() {
			// Throws if any REQUIRED field is still null, so all three setters must be called
			// first.
			checkRequiredFields();
			return new QueryAccumulationFundAccountInfo(this);
		}
	}
}
