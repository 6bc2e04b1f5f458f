/*
 * Defines an immutable Wire protobuf message for a care request. It carries five REQUIRED strings:
 * the caller's cellphone and access token, an isOther marker, another cellphone and a care type.
 * The nested Builder takes values through chained setters, and build() checks them before the
 * private constructor forwards them to the public one. Equality and a cached hash cover all five
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Care extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_ISOTHER = "";
	public static final String DEFAULT_OTHERCELLPHONE = "";
	public static final String DEFAULT_CARETYPE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	/**
	 * isOther is a string, not a boolean. otherCellphone is required whatever isOther holds, so
	 * build() needs a non-null value, though an empty string satisfies the check.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String isOther;
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String otherCellphone;
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String caretype;

	/**
	 * Skips the required-field check that build() performs.
	 */
	public Care(String cellphone, String accessToken, String isOther, String otherCellphone,
			String caretype) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.isOther = isOther;
		this.otherCellphone = otherCellphone;
		this.caretype = caretype;
	}

	private Care(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.isOther, builder.otherCellphone,
				builder.caretype);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// The instanceof test is on Care itself, so a CareByAsynchSendPrize holding the same five
		// values is not equal to it.
		if (!(other instanceof Care)) {
			return false;
		}
		Care o = (Care) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(isOther, o.isOther) && equals(otherCellphone, o.otherCellphone)
				&& equals(caretype, o.caretype);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means the hash is not yet cached. For example, cellphone "a" (97) with the rest
		// null gives 97, 3589, 132793, 4913341, 181793617. A message whose fields are all null
		// stays at 0 and is recomputed.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (isOther != null ? isOther.hashCode() : 0);
			result = result * 37 + (otherCellphone != null ? otherCellphone.hashCode() : 0);
			result = result * 37 + (caretype != null ? caretype.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Care> {


		public String cellphone;
		public String accessToken;
		public String isOther;
		public String otherCellphone;
		public String caretype;

		public Builder() {
		}

		public Builder(Care message) {
			super(message);
			// A null message yields a builder whose fields are all null.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.isOther = message.isOther;
			this.otherCellphone = message.otherCellphone;
			this.caretype = message.caretype;
		}

		/**
		 * 登录用户名'
		 *
		 * @name cellphone
		 * @type STRING
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		/**
		 * 登录Token'
		 *
		 * @name accessToken
		 * @type STRING
		 */
		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		/**
		 * 是否有关怀人'
		 *
		 * @name isOther
		 * @type STRING
		 */
		public Builder isOther(String isOther) {
			this.isOther = isOther;
			return this;
		}

		/**
		 * 电话号码'
		 *
		 * @name otherCellphone
		 * @type STRING
		 */
		public Builder otherCellphone(String otherCellphone) {
			this.otherCellphone = otherCellphone;
			return this;
		}

		/**
		 * 关怀类型'
		 *
		 * @name caretype
		 * @type STRING
		 */
		public Builder caretype(String caretype) {
			this.caretype = caretype;
			return this;
		}

		@Override
		public Care build() {
			// Throws while any of the five fields, including otherCellphone, is null.
			checkRequiredFields();
			return new Care(this);
		}
	}
}
