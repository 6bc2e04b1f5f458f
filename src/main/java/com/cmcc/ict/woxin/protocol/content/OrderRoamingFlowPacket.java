/*
 * Immutable Wire protobuf message with seven required strings on tags 1 to 7: cellphone,
 * accessToken, productId, productName, countryCode, ext1 and ext2. A caller can construct it
 * directly with all seven values, or fill a Builder through its chained setters and call build().
 * build() first verifies that every field is non-null. The private constructor reuses the public
 * one and then hands the builder to the Wire base class. equals and hashCode treat two messages
 * with the same seven strings as equal, and the hash is computed once and kept in the inherited
 * cache field.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OrderRoamingFlowPacket extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PRODUCTID = "";
	public static final String DEFAULT_PRODUCTNAME = "";
	public static final String DEFAULT_COUNTRYCODE = "";
	public static final String DEFAULT_EXT1 = "";
	public static final String DEFAULT_EXT2 = "";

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
	 * 产品ID
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String productId;

	/**
	 * 产品名称
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String productName;

	/**
	 * countryCode
	 */
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String countryCode;

	/**
	 * ext1
	 */
	@ProtoField(tag = 6, type = STRING, label = REQUIRED)
	public final String ext1;

	/**
	 * ext2
	 */
	@ProtoField(tag = 7, type = STRING, label = REQUIRED)
	public final String ext2;

	/**
	 * Parameter order follows tag order. Since every parameter is a String, passing productName
	 * before productId, for example, compiles and silently swaps them.
	 */
	public OrderRoamingFlowPacket(String cellphone, String accessToken, String productId, String productName,
			String countryCode, String ext1, String ext2) {

		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.productId = productId;
		this.productName = productName;
		this.countryCode = countryCode;
		this.ext1 = ext1;
		this.ext2 = ext2;
	}

	private OrderRoamingFlowPacket(Builder builder) {
		// Delegating keeps the field copy in one place, so a new field must be added to both
		// constructors and to the Builder.
		this(builder.cellphone, builder.accessToken, builder.productId, builder.productName, builder.countryCode,
				builder.ext1, builder.ext2);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof OrderRoamingFlowPacket))
			return false;
		OrderRoamingFlowPacket other = (OrderRoamingFlowPacket) o;
		// Compares the seven fields in tag order; null on both sides counts as equal through the
		// inherited helper.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
				&& equals(productId, other.productId) && equals(productName, other.productName)
				&& equals(countryCode, other.countryCode) && equals(ext1, other.ext1) && equals(ext2, other.ext2);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Rebuilt only while the cache reads 0. The int arithmetic may overflow and wrap without
		// error, and the same strings always give the same value.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (productId != null ? productId.hashCode() : 0);
			result = result * 37 + (productName != null ? productName.hashCode() : 0);
			result = result * 37 + (countryCode != null ? countryCode.hashCode() : 0);
			result = result * 37 + (ext1 != null ? ext1.hashCode() : 0);
			result = result * 37 + (ext2 != null ? ext2.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OrderRoamingFlowPacket> {

		public String cellphone;
		public String accessToken;
		public String productId;
		public String productName;
		public String countryCode;
		public String ext1;
		public String ext2;

		public Builder() {
		}

		/**
		 * A null message leaves all seven builder fields null, so build() would throw until each
		 * one is set.
		 */
		public Builder(OrderRoamingFlowPacket message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.productId = message.productId;
			this.productName = message.productName;
			this.countryCode = message.countryCode;
			this.ext1 = message.ext1;
			this.ext2 = message.ext2;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder productId(String productId) {
			this.productId = productId;
			return this;
		}

		public Builder productName(String productName) {
			this.productName = productName;
			return this;
		}

		public Builder countryCode(String countryCode) {
			this.countryCode = countryCode;
			return this;
		}

		public Builder ext1(String ext1) {
			this.ext1 = ext1;
			return this;
		}

		public Builder ext2(String ext2) {
			this.ext2 = ext2;
			return this;
		}

		@Override
		public OrderRoamingFlowPacket build() {
			// Throws when any of the seven fields is null; the public constructor is the only way
			// to get a message with a missing field.
			checkRequiredFields();
			return new OrderRoamingFlowPacket(this);
		}
	}

}
