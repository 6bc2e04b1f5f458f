/*
 * Defines an immutable Wire protobuf message for buying goods, made of four REQUIRED strings:
 * cellphone, access token, goods id and count. The nested Builder gathers the values through
 * chained setters. Its build() checks that none of them is null before the private constructor
 * passes them to the public one. Equality and a cached hash cover all four fields in declaration
 * order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BuyGoods extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_GOODSID = "";
	/**
	 * count is a string like the other fields; no code here parses or range-checks it.
	 */
	public static final String DEFAULT_COUNT = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String goodsId;
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String count;

	/**
	 * Performs no required-field check, so this path can create a message with null fields.
	 */
	public BuyGoods(String cellphone, String accessToken, String goodsId, String count) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.goodsId = goodsId;
		this.count = count;
	}

	private BuyGoods(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.goodsId, builder.count);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof BuyGoods)) {
			return false;
		}
		BuyGoods o = (BuyGoods) other;
		// Every field must match, and a null matches only null.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(goodsId, o.goodsId) && equals(count, o.count);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: cellphone "a" (97) with the rest null gives 97, 3589, 132793, 4913341, which is
		// then stored. A message whose fields are all null keeps hashing to 0, so it is recomputed
		// each time.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (goodsId != null ? goodsId.hashCode() : 0);
			result = result * 37 + (count != null ? count.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BuyGoods> {


		public String cellphone;
		public String accessToken;
		public String goodsId;
		public String count;

		public Builder() {
		}

		public Builder(BuyGoods message) {
			super(message);
			// A null message yields a builder whose fields are all null.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.goodsId = message.goodsId;
			this.count = message.count;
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
		 * 商品id'
		 *
		 * @name goodsId
		 * @type STRING
		 */
		public Builder goodsId(String goodsId) {
			this.goodsId = goodsId;
			return this;
		}

		/**
		 * 数量'
		 *
		 * @name count
		 * @type STRING
		 */
		public Builder count(String count) {
			this.count = count;
			return this;
		}

		@Override
		public BuyGoods build() {
			// Throws while any of the four fields is null; only this path enforces the REQUIRED
			// labels.
			checkRequiredFields();
			return new BuyGoods(this);
		}
	}
}
