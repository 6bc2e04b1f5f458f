/*
 * Defines an immutable Wire protobuf message for ordering a product. It carries six REQUIRED
 * strings: cellphone, access token, product id, function id, operation type and operation flag.
 * Values go into the nested Builder through chained setters, and build() checks that none is null
 * before the private constructor forwards them. Equality and a cached hash cover all six fields in
 * declaration order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BuyProd extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PROD_ID = "";
	public static final String DEFAULT_FUNC_ID = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_FLAG = "";

	/**
	 * Only the tag numbers 1 to 6 appear in the encoding, not the Java names such as prod_id, so
	 * changing a tag breaks peers.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String prod_id;//订购产品Id
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String func_id;//功能Id
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String type;//操作类型
	@ProtoField(tag = 6, type = STRING, label = REQUIRED)
	public final String flag;//操作标识

	/**
	 * Unlike build(), this constructor does not check the REQUIRED fields, so null values pass
	 * through.
	 */
	public BuyProd(String cellphone, String accessToken, String prod_id, String func_id,
			String type, String flag) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.prod_id = prod_id;
		this.func_id = func_id;
		this.type = type;
		this.flag = flag;
	}

	private BuyProd(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.prod_id, builder.func_id, builder.type,
				builder.flag);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof BuyProd)) {
			return false;
		}
		BuyProd o = (BuyProd) other;
		// All six fields must match, and null equals only null.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(prod_id, o.prod_id) && equals(func_id, o.func_id) && equals(type, o.type)
				&& equals(flag, o.flag);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The sum is allowed to overflow int. For example, cellphone "a" (97) with the rest null
		// goes 97, 3589, 132793, 4913341, 181793617, and then 6726363829, which wraps to
		// -1863570763. That nonzero value is cached.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (prod_id != null ? prod_id.hashCode() : 0);
			result = result * 37 + (func_id != null ? func_id.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (flag != null ? flag.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BuyProd> {


		public String cellphone;
		public String accessToken;
		public String prod_id;
		public String func_id;
		/**
		 * type and flag are plain strings; no code here checks their values.
		 */
		public String type;
		public String flag;

		public Builder() {
		}

		public Builder(BuyProd message) {
			super(message);
			// A null message leaves all six fields null.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.prod_id = message.prod_id;
			this.func_id = message.func_id;
			this.type = message.type;
			this.flag = message.flag;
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
		 * 订购产品Id'
		 *
		 * @name prod_id
		 * @type STRING
		 */
		public Builder prod_id(String prod_id) {
			this.prod_id = prod_id;
			return this;
		}

		/**
		 * 功能Id'
		 *
		 * @name func_id
		 * @type STRING
		 */
		public Builder func_id(String func_id) {
			this.func_id = func_id;
			return this;
		}

		/**
		 * 操作类型'
		 *
		 * @name type
		 * @type STRING
		 */
		public Builder type(String type) {
			this.type = type;
			return this;
		}

		/**
		 * 操作标识'
		 *
		 * @name flag
		 * @type STRING
		 */
		public Builder flag(String flag) {
			this.flag = flag;
			return this;
		}

		@Override
		public BuyProd build() {
			// Throws while any of the six fields is null.
			checkRequiredFields();
			return new BuyProd(this);
		}
	}
}
