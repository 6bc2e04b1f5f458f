/*
 * Represents an immutable Wire protobuf message of four required strings: cellphone, accessToken,
 * donatarius and sn. Builder gathers them through chained setters, and build() validates them
 * before construction. The public constructor takes them unchecked. The private constructor ties
 * the two paths together, and equals and hashCode both cover exactly the four fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DonateFlowCoupons extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_DONATARIUS = "";
	public static final String DEFAULT_SN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String donatarius;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String sn;

	/**
	 * Stores the references as given; the fields are final, so the message cannot change
	 * afterwards.
	 */
	public DonateFlowCoupons(String cellphone, String accessToken,
			String donatarius, String sn) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.donatarius = donatarius;
		this.sn = sn;
	}

	private DonateFlowCoupons(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.donatarius, builder.sn);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DonateFlowCoupons> {

		public String cellphone;
		public String accessToken;
		public String donatarius;
		public String sn;

		public Builder() {
		}

		/**
		 * A null message is allowed and leaves all four fields null, so each needs a setter call
		 * before build().
		 */
		public Builder(DonateFlowCoupons message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.donatarius = message.donatarius;
			this.sn = message.sn;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder donatarius(String donatarius) {
			this.donatarius = donatarius;
			return this;
		}

		public Builder sn(String sn) {
			this.sn = sn;
			return this;
		}

		@Override
		public DonateFlowCoupons build() {
			// Fails with an exception when any of the four fields is still null, for example if
			// sn() was never called.
			checkRequiredFields();
			return new DonateFlowCoupons(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DonateFlowCoupons))
			return false;
		DonateFlowCoupons other = (DonateFlowCoupons) o;
		// Evaluation stops at the first field that differs.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
				&& equals(donatarius, other.donatarius) && equals(sn, other.sn);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The cache is the hashCode field inherited from Message. It starts at 0, so the first
			// call computes the value and later calls return the stored one.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (donatarius != null ? donatarius.hashCode() : 0);
			result = result * 37 + (sn != null ? sn.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
