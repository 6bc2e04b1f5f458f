/*
 * Carries cellphone, accessToken and carNum as an immutable Wire protobuf message in which all
 * three fields are required. A Builder can start empty or from an existing message and takes
 * values through chained setters. It enforces the required fields only when build() runs. Two
 * instances are equal when all three strings match, with null matching null.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DeleteCarinfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CARNUM = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String carNum;

	public DeleteCarinfo(String cellphone, String accessToken, String carNum) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.carNum = carNum;
	}

	/**
	 * Chains to the public constructor, then setBuilder copies any unknown fields the builder
	 * held, so they are written back out when the message is re-encoded.
	 */
	private DeleteCarinfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.carNum);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DeleteCarinfo> {

		public String cellphone;
		public String accessToken;
		public String carNum;

		public Builder() {
		}

		/**
		 * super(message) copies the message's unknown fields; a null message yields an empty
		 * builder, the same as the no-argument constructor.
		 */
		public Builder(DeleteCarinfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.carNum = message.carNum;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder carNum(String carNum) {
			this.carNum = carNum;
			return this;
		}

		@Override
		public DeleteCarinfo build() {
			checkRequiredFields();
			return new DeleteCarinfo(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DeleteCarinfo))
			return false;
		DeleteCarinfo other = (DeleteCarinfo) o;
		// Message.equals(Object, Object) is null-safe. Unknown fields are not compared, so
		// messages that differ only there are equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(carNum, other.carNum);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Each step multiplies by 37, so swapping two field values changes the hash.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (carNum != null ? carNum.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
