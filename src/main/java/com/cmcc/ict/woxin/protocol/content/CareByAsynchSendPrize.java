/*
 * Defines an immutable Wire protobuf message with the same five REQUIRED strings as Care:
 * cellphone, access token, isOther, another cellphone and care type. It is a separate type, so it
 * is encoded, compared and hashed on its own. The nested Builder collects values through chained
 * setters, and build() checks that every field is set before the private constructor forwards
 * them. The hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CareByAsynchSendPrize extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults for each field; neither constructor uses them, so an unset field stays null.
	 */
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
	 * isOther is a string flag. otherCellphone stays required whatever it holds, so callers must
	 * pass a value, even an empty one, to build.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String isOther;
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String otherCellphone;
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String caretype;

	/**
	 * No required-field check happens here, unlike build().
	 */
	public CareByAsynchSendPrize(String cellphone, String accessToken, String isOther,
			String otherCellphone, String caretype) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.isOther = isOther;
		this.otherCellphone = otherCellphone;
		this.caretype = caretype;
	}

	private CareByAsynchSendPrize(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.isOther, builder.otherCellphone,
				builder.caretype);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// Matching values are not enough: the other object must also be a CareByAsynchSendPrize,
		// so a Care with identical fields is not equal.
		if (!(other instanceof CareByAsynchSendPrize)) {
			return false;
		}
		CareByAsynchSendPrize o = (CareByAsynchSendPrize) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(isOther, o.isOther) && equals(otherCellphone, o.otherCellphone)
				&& equals(caretype, o.caretype);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: cellphone "a" (97) with the rest null gives 97, 3589, 132793, 4913341,
		// 181793617, which is cached. An all-null message hashes to 0 and is recomputed each call.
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

	public static final class Builder extends Message.Builder<CareByAsynchSendPrize> {


		public String cellphone;
		public String accessToken;
		public String isOther;
		public String otherCellphone;
		public String caretype;

		public Builder() {
		}

		public Builder(CareByAsynchSendPrize message) {
			super(message);
			// A null message leaves the builder empty.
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
		public CareByAsynchSendPrize build() {
			// Throws while any of the five fields is null, so the REQUIRED labels hold only for
			// messages made through build().
			checkRequiredFields();
			return new CareByAsynchSendPrize(this);
		}
	}
}
