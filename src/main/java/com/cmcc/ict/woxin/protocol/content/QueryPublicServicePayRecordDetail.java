/*
 * Defines an immutable Wire protobuf message holding three required strings: cellphone,
 * accessToken and snid, on tags 1 to 3. Instances come either from the public constructor or from
 * Builder.build(). build() refuses to proceed while any REQUIRED field is null. Value equality and
 * a lazily cached hash span all three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryPublicServicePayRecordDetail extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_SNID		= "";

	/**
	 * Changing a tag number breaks decoding of messages encoded with the old layout.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			snid;

	/**
	 * Unlike build(), this constructor accepts null fields without complaint.
	 */
	public QueryPublicServicePayRecordDetail(String cellphone, String accessToken, String snid) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.snid = snid;
	}

	/**
	 * setBuilder passes the builder's unknown fields on to the message being created.
	 */
	private QueryPublicServicePayRecordDetail(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.snid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryPublicServicePayRecordDetail))
			return false;
		QueryPublicServicePayRecordDetail o = (QueryPublicServicePayRecordDetail) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(snid, o.snid);
	}

	@Override
	public int hashCode() {
		// 0 in the cached hashCode field means not yet computed. With cellphone "a" (97),
		// accessToken "b" (98) and snid "c" (99): (97*37+98)*37+99 = 136518.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (snid != null ? snid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryPublicServicePayRecordDetail> {

		public String	cellphone;
		public String	accessToken;
		public String	snid;

		public Builder() {
		}

		/**
		 * Seeds the builder from an existing message; a null message leaves all three fields
		 * unset.
		 */
		public Builder(QueryPublicServicePayRecordDetail message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.snid = message.snid;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder snid(String snid) {
			this.snid = snid;
			return this;
		}

		@Override
		public QueryPublicServicePayRecordDetail build() {
			// Throws if snid or either other REQUIRED field was never set.
			checkRequiredFields();
			return new QueryPublicServicePayRecordDetail(this);
		}
	}
}
