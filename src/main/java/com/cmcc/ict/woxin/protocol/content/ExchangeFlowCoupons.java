/*
 * Models three required strings, cellphone, accessToken and sn, as an immutable Wire protobuf
 * message. Builder fills in values through chained setters. Its build() runs the required-field
 * check before the private constructor copies the values and unknown fields. equals and hashCode
 * both derive from the same three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ExchangeFlowCoupons extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_SN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * REQUIRED here only affects Builder.build(); the public constructor accepts a null sn.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String sn;

	public ExchangeFlowCoupons(String cellphone, String accessToken, String sn) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.sn = sn;
	}

	private ExchangeFlowCoupons(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.sn);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<ExchangeFlowCoupons> {

		public String cellphone;
		public String accessToken;
		public String sn;

		public Builder() {
		}

		public Builder(ExchangeFlowCoupons message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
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

		/**
		 * Calling a setter twice keeps the last value.
		 */
		public Builder sn(String sn) {
			this.sn = sn;
			return this;
		}

		@Override
		public ExchangeFlowCoupons build() {
			checkRequiredFields();
			return new ExchangeFlowCoupons(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ExchangeFlowCoupons))
			return false;
		ExchangeFlowCoupons other = (ExchangeFlowCoupons) o;
		// Uses the null-safe static equals inherited from Message, so two null sn values compare
		// equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken) && equals(sn, other.sn);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: with all three fields set to "x" (hash 120), the result is 120, then
			// 120*37+120 = 4560, then 4560*37+120 = 168840, which is stored for later calls.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (sn != null ? sn.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
