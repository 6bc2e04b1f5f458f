/*
 * Carries cellphone, accessToken, donatarius and donateCount as an immutable Wire protobuf message
 * in which every field is a required string. donateCount is a String on the wire, so any numeric
 * meaning is left to the code that reads it. Messages are made either with the public constructor
 * or with Builder, whose build() checks the required fields and then calls the private
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DonateMyFreeDataFlow extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_DONATARIUS = "";
	public static final String DEFAULT_DONATECOUNT = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String donatarius;

	/**
	 * Declared STRING, so a value such as "10" is sent as text and is not parsed or range-checked
	 * here.
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String donateCount;

	public DonateMyFreeDataFlow(String cellphone, String accessToken,
			String donatarius, String donateCount) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.donatarius = donatarius;
		this.donateCount = donateCount;
	}

	/**
	 * Both the builder's field values and its unknown fields end up in the new message.
	 */
	private DonateMyFreeDataFlow(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.donatarius,
				builder.donateCount);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DonateMyFreeDataFlow> {

		public String cellphone;
		public String accessToken;
		public String donatarius;
		public String donateCount;

		public Builder() {
		}

		/**
		 * The copy shares the same String references, which neither side can change because String
		 * is immutable.
		 */
		public Builder(DonateMyFreeDataFlow message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.donatarius = message.donatarius;
			this.donateCount = message.donateCount;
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

		public Builder donateCount(String donateCount) {
			this.donateCount = donateCount;
			return this;
		}

		@Override
		public DonateMyFreeDataFlow build() {
			checkRequiredFields();
			return new DonateMyFreeDataFlow(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DonateMyFreeDataFlow))
			return false;
		DonateMyFreeDataFlow other = (DonateMyFreeDataFlow) o;
		// Messages with the same four values are equal even if one came from a builder and the
		// other from the constructor.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(donatarius, other.donatarius)
				&& equals(donateCount, other.donateCount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// All four fields feed the hash in declaration order. Adding a field to this chain but
			// not to equals would let equal messages hash differently.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (donatarius != null ? donatarius.hashCode() : 0);
			result = result * 37 + (donateCount != null ? donateCount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
