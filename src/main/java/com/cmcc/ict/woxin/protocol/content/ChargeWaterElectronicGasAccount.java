/*
 * Immutable Wire protobuf message holding eight required strings, cellphone, accessToken, type,
 * account, pubsysId, sequenceId, payment and selectId, tagged 1 to 8 in that order. A Builder
 * collects the values through chainable setters or its public fields, and build() runs the base
 * class's required-field check before the private constructor copies them over. equals and
 * hashCode cover all eight fields in declaration order, so two messages are equal only when every
 * field matches, and the hash is computed once and then cached.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：水电煤GAS账户缴费内容
 */
public final class ChargeWaterElectronicGasAccount extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_ACCOUNT = "";
	public static final String DEFAULT_PUBSYSID = "";
	public static final String DEFAULT_SEQUENCEID = "";
	public static final String DEFAULT_PAYMENT = "";
	public static final String DEFAULT_SELECTID = "";

	/**
	 * Tags 1 to 8 fix each field's identity in the encoded form; renumbering or reusing a tag
	 * breaks decoding by peers built against the current numbering.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String account;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String pubsysId;

	@ProtoField(tag = 6, type = STRING, label = REQUIRED)
	public final String sequenceId;

	@ProtoField(tag = 7, type = STRING, label = REQUIRED)
	public final String payment;

	@ProtoField(tag = 8, type = STRING, label = REQUIRED)
	public final String selectId;

	/**
	 * Stores the values exactly as passed, nulls included; unlike build(), this path runs no
	 * required-field check.
	 */
	public ChargeWaterElectronicGasAccount(String cellphone,
			String accessToken, String type, String account, String pubsysId,
			String sequenceId, String payment, String selectId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.account = account;
		this.pubsysId = pubsysId;
		this.sequenceId = sequenceId;
		this.payment = payment;
		this.selectId = selectId;
	}

	private ChargeWaterElectronicGasAccount(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type,
				builder.account, builder.pubsysId, builder.sequenceId,
				builder.payment, builder.selectId);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// The class is final, so instanceof accepts only this exact type and returns false for
		// null.
		if (!(o instanceof ChargeWaterElectronicGasAccount)) {
			return false;
		}
		ChargeWaterElectronicGasAccount other = (ChargeWaterElectronicGasAccount) o;
		// Field comparisons run in declaration order and stop at the first mismatch.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(type, other.type) && equals(account, other.account)
				&& equals(pubsysId, other.pubsysId)
				&& equals(sequenceId, other.sequenceId)
				&& equals(payment, other.payment)
				&& equals(selectId, other.selectId);
	}

	@Override
	public int hashCode() {
		// A stored value of zero is read as not yet computed, so the eight-step fold runs on first
		// use and its result is cached; with all fields null the fold gives zero and is redone on
		// every call.
		int result = hashCode;
		if (result == 0) {
			// Each step multiplies by 37 and adds the next field's hash, or 0 for null, so with
			// only cellphone and accessToken set, hashing to a and b, the result is a*37^7 +
			// b*37^6 with int wraparound.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (account != null ? account.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			result = result * 37
					+ (sequenceId != null ? sequenceId.hashCode() : 0);
			result = result * 37 + (payment != null ? payment.hashCode() : 0);
			result = result * 37 + (selectId != null ? selectId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<ChargeWaterElectronicGasAccount> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String account;
		public String pubsysId;
		public String sequenceId;
		public String payment;
		public String selectId;

		public Builder() {
		}

		/**
		 * With a null message only the base constructor runs and all eight fields stay null;
		 * otherwise every field is copied so a caller can change some and rebuild.
		 */
		public Builder(ChargeWaterElectronicGasAccount message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.account = message.account;
			this.pubsysId = message.pubsysId;
			this.sequenceId = message.sequenceId;
			this.payment = message.payment;
			this.selectId = message.selectId;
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

		public Builder account(String account) {
			this.account = account;
			return this;
		}

		public Builder pubsysId(String pubsysId) {
			this.pubsysId = pubsysId;
			return this;
		}

		public Builder sequenceId(String sequenceId) {
			this.sequenceId = sequenceId;
			return this;
		}

		public Builder payment(String payment) {
			this.payment = payment;
			return this;
		}

		public Builder selectId(String selectId) {
			this.selectId = selectId;
			return this;
		}

		@Override
		public ChargeWaterElectronicGasAccount build() {
			// Rejects the build when any REQUIRED field is still unset, so a half-filled builder
			// never yields a message.
			checkRequiredFields();
			return new ChargeWaterElectronicGasAccount(this);
		}
	}

}
