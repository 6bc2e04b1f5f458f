/*
 * Defines an immutable Wire protobuf message with five REQUIRED strings: the caller's cellphone
 * and access token, the friends value, a remark and an apply message. Callers fill the nested
 * Builder through chained setters and then call build(). build() refuses to go on while any field
 * is null, and otherwise hands the values to the public constructor. Equality compares all five
 * fields, and the hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ApplyForImFriend extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Default for each field; neither constructor applies these, so a field that is never set
	 * stays null.
	 */
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_FRIENDS = "";
	public static final String DEFAULT_REMARK = "";
	public static final String DEFAULT_APPLYMES = "";

	/**
	 * Tags 1 to 5 identify the fields in the encoding, so renumbering one breaks decoding by peers
	 * that use the same schema.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String friends;
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String remark;//备注
	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String applyMes;//应用消息

	/**
	 * Unlike build(), this constructor does no required-field check, so it can create a message
	 * whose fields are null.
	 */
	public ApplyForImFriend(String cellphone, String accessToken, String friends, String remark,
			String applyMes) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.friends = friends;
		this.remark = remark;
		this.applyMes = applyMes;
	}

	private ApplyForImFriend(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.friends, builder.remark,
				builder.applyMes);
		// Copies the builder's unknown fields onto the message, so data the builder decoded
		// without a matching field is kept.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ApplyForImFriend)) {
			return false;
		}
		ApplyForImFriend o = (ApplyForImFriend) other;
		// Wire's two-argument equals counts null as equal to null, so two messages with the same
		// unset fields compare equal.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(friends, o.friends) && equals(remark, o.remark)
				&& equals(applyMes, o.applyMes);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means the hash is not yet computed. For example, cellphone "a" (97) with every
		// other field null runs 97, 3589, 132793, 4913341, 181793617, and that result is cached. A
		// message whose fields are all null hashes to 0 and is recomputed on every call.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (friends != null ? friends.hashCode() : 0);
			result = result * 37 + (remark != null ? remark.hashCode() : 0);
			result = result * 37 + (applyMes != null ? applyMes.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ApplyForImFriend> {


		public String cellphone;
		public String accessToken;
		public String friends;
		public String remark;
		public String applyMes;

		public Builder() {
		}

		public Builder(ApplyForImFriend message) {
			super(message);
			// A null message leaves every field null, the same as the no-argument constructor.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.friends = message.friends;
			this.remark = message.remark;
			this.applyMes = message.applyMes;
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
		 * 加为好友的用户'
		 *
		 * @name friends
		 * @type STRING
		 */
		public Builder friends(String friends) {
			this.friends = friends;
			return this;
		}

		/**
		 * 备注'
		 *
		 * @name remark
		 * @type STRING
		 */
		public Builder remark(String remark) {
			this.remark = remark;
			return this;
		}

		/**
		 * 应用消息'
		 *
		 * @name applyMes
		 * @type STRING
		 */
		public Builder applyMes(String applyMes) {
			this.applyMes = applyMes;
			return this;
		}

		@Override
		public ApplyForImFriend build() {
			// Throws while any REQUIRED field is still null, so a half-filled builder never yields
			// a message.
			checkRequiredFields();
			return new ApplyForImFriend(this);
		}
	}
}
