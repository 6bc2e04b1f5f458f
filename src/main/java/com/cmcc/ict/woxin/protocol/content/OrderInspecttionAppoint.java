/*
 * Immutable Wire protobuf message with five required string fields on tags 1 to 5: cellphone,
 * accessToken, level, carNum and roundId. Builder gathers them through chained setters. build()
 * checks that every one is non-null before the private constructor copies them and passes the
 * builder to the Wire base. equals compares all five null-safely, and hashCode folds them in tag
 * order with multiplier 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OrderInspecttionAppoint extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_LEVEL = "";
	public static final String DEFAULT_CARNUM = "";
	public static final String DEFAULT_ROUNDID = "";

	/**
	 * cellphone 号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * accessToken 号码
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * level has no doc comment; like the other four fields it is required, so build() fails
	 * without it.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String level;

	/**
	 * 车牌
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String carNum;

	/**
	 * roundId
	 */
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String roundId;

	/**
	 * Stores the five values as passed; nothing checks the REQUIRED labels on this path.
	 */
	public OrderInspecttionAppoint(String cellphone, String accessToken, String level, String carNum, String roundId) {

		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.level = level;
		this.carNum = carNum;
		this.roundId = roundId;
	}

	private OrderInspecttionAppoint(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.level, builder.carNum, builder.roundId);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof OrderInspecttionAppoint))
			return false;
		OrderInspecttionAppoint other = (OrderInspecttionAppoint) o;
		// Messages are equal only when all five strings match pairwise, with null matching null.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
				&& equals(level, other.level) && equals(carNum, other.carNum) && equals(roundId, other.roundId);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example with only level set to "a" and the rest null: 0, then 0, then 0 * 37 + 97 = 97,
		// then 97 * 37 = 3589, then 3589 * 37 = 132793.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (level != null ? level.hashCode() : 0);
			result = result * 37 + (carNum != null ? carNum.hashCode() : 0);
			result = result * 37 + (roundId != null ? roundId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OrderInspecttionAppoint> {

		public String cellphone;
		public String accessToken;
		public String level;
		public String carNum;
		public String roundId;

		public Builder() {
		}

		/**
		 * Copy constructor for building a changed message. Fields are taken over from message, and
		 * a null message gives an empty builder.
		 */
		public Builder(OrderInspecttionAppoint message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.level = message.level;
			this.carNum = message.carNum;
			this.roundId = message.roundId;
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
		 * Like every setter here, returns this so calls can be chained before build().
		 */
		public Builder level(String level) {
			this.level = level;
			return this;
		}

		public Builder carNum(String carNum) {
			this.carNum = carNum;
			return this;
		}

		public Builder roundId(String roundId) {
			this.roundId = roundId;
			return this;
		}

		@Override
		public OrderInspecttionAppoint build() {
			// If any of the five fields is left null, this throws instead of returning a message.
			checkRequiredFields();
			return new OrderInspecttionAppoint(this);
		}
	}

}
