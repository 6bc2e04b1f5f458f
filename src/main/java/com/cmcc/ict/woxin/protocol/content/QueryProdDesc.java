/*
 * Defines an immutable Wire protobuf message with three required string fields: cellphone,
 * accessToken and productId, on tags 1 to 3. There are two ways to create one. The public
 * constructor takes values directly. Or a caller fills the Builder through its chained setters and
 * calls build(), which checks required fields before the private constructor copies the builder's
 * values. Equality and the cached hash both cover all three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryProdDesc extends Message {

	private static final long	serialVersionUID	= 0L;

	public static final String	DEFAULT_CELLPHONE	= "";
	public static final String	DEFAULT_ACCESSTOKEN	= "";
	public static final String	DEFAULT_PRODUCTID	= "";

	/**
	 * The tag fixes where the field sits on the wire, so renumbering it makes encoded messages
	 * unreadable to peers using the old number.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String			cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String			accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String			productId;

	/**
	 * No required-field check runs here, so any field may be null; equals and hashCode both
	 * tolerate nulls.
	 */
	public QueryProdDesc(String cellphone, String accessToken, String productId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.productId = productId;
	}

	private QueryProdDesc(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.productId);
		// Hands the builder to Message so any unknown fields the builder carried stay attached to
		// the built message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof QueryProdDesc))
			return false;
		QueryProdDesc o = (QueryProdDesc) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(productId, o.productId);
	}

	@Override
	public int hashCode() {
		// The result is cached in Message's hashCode field, where 0 means not yet computed.
		// Example: cellphone "a" (97), accessToken "b" (98), productId null gives (97*37+98)*37+0
		// = 136419.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (productId != null ? productId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryProdDesc> {

		public String	cellphone;
		public String	accessToken;
		public String	productId;

		public Builder() {
		}

		/**
		 * Starts from an existing message so a modified copy can be built; a null message leaves
		 * every field null.
		 */
		public Builder(QueryProdDesc message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.productId = message.productId;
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

		@Override
		public QueryProdDesc build() {
			// Fails with an exception while any REQUIRED field is still null, so this path never
			// yields a message missing a tagged value.
			checkRequiredFields();
			return new QueryProdDesc(this);
		}
	}
}
