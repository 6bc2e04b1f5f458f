/*
 * Immutable protobuf message, read and written by the Wire runtime through its @ProtoField tags,
 * carrying four required strings: cellphone, accessToken, pubsysId and snId. Callers either fill a
 * Builder and call build(), which checks the required fields before the private constructor copies
 * the builder's values, or call the public constructor, which stores its arguments without that
 * check. equals and hashCode both use all four fields, and the hash is cached in the inherited
 * hashCode field after it is first computed.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：加油完成回执内容
 */
public final class ChargePetrolFinishNotice extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PUBSYSID = "";
	public static final String DEFAULT_SNID = "";

	/**
	 * Tag numbers identify each field in the encoded bytes, so changing one breaks decoding by
	 * peers that use the current numbering; REQUIRED makes build() refuse a builder where this
	 * field is still null.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String pubsysId;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String snId;

	public ChargePetrolFinishNotice(String cellphone, String accessToken,
			String pubsysId, String snId) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.pubsysId = pubsysId;
		this.snId = snId;
	}

	private ChargePetrolFinishNotice(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.pubsysId,
				builder.snId);
		// Hands the builder to Message.setBuilder so the base class can carry over what it tracks
		// on the builder beyond these four fields.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ChargePetrolFinishNotice)) {
			return false;
		}
		ChargePetrolFinishNotice other = (ChargePetrolFinishNotice) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(pubsysId, other.pubsysId)
				&& equals(snId, other.snId);
	}

	@Override
	public int hashCode() {
		// A cached value of zero means not yet computed, so a message with every field null folds
		// to zero and recomputes on each call; otherwise the result is h(cellphone)*37^3 +
		// h(accessToken)*37^2 + h(pubsysId)*37 + h(snId) in wrapping int arithmetic.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			result = result * 37 + (snId != null ? snId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<ChargePetrolFinishNotice> {

		public String cellphone;
		public String accessToken;
		public String pubsysId;
		public String snId;

		public Builder() {
		}

		public Builder(ChargePetrolFinishNotice message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.pubsysId = message.pubsysId;
			this.snId = message.snId;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder pubsysId(String pubsysId) {
			this.pubsysId = pubsysId;
			return this;
		}

		public Builder snId(String snId) {
			this.snId = snId;
			return this;
		}

		@Override
		public ChargePetrolFinishNotice build() {
			checkRequiredFields();
			return new ChargePetrolFinishNotice(this);
		}
	}

}
