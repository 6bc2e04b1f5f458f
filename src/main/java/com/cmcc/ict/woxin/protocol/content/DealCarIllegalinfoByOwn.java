/*
 * Wraps three required strings, cellphone, accessToken and orderId, as an immutable Wire protobuf
 * message. Builder collects the values, and build() checks the required fields before handing them
 * to the private constructor. The public constructor stores whatever it gets, nulls included.
 * equals and hashCode read the same three fields, and hashCode caches its result in the field
 * inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DealCarIllegalinfoByOwn extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_ORDERID = "";

	/**
	 * Tags are the field numbers written on the wire; renumbering one breaks decoding of bytes
	 * that were encoded with the old tag.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String orderId;

	public DealCarIllegalinfoByOwn(String cellphone, String accessToken,
			String orderId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.orderId = orderId;
	}

	private DealCarIllegalinfoByOwn(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.orderId);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DealCarIllegalinfoByOwn> {

		public String cellphone;
		public String accessToken;
		public String orderId;

		public Builder() {
		}

		public Builder(DealCarIllegalinfoByOwn message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.orderId = message.orderId;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder orderId(String orderId) {
			this.orderId = orderId;
			return this;
		}

		@Override
		public DealCarIllegalinfoByOwn build() {
			// Throws when a REQUIRED field is still null, so no incomplete message leaves the
			// builder.
			checkRequiredFields();
			return new DealCarIllegalinfoByOwn(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DealCarIllegalinfoByOwn))
			return false;
		DealCarIllegalinfoByOwn other = (DealCarIllegalinfoByOwn) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(orderId, other.orderId);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: cellphone "a" (hash 97) with the other two fields null gives 97, then 3589,
			// then 132793. A result of 0 is never kept as cached, so it is recomputed on each
			// call.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (orderId != null ? orderId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
