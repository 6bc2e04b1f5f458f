/*
 * Holds a cellphone, an access token, a friends value and a remark as four required strings in an
 * immutable Wire protobuf message. The nested Builder gathers values through chained setters. Its
 * build() runs the library's required-field check and then passes itself to the private
 * constructor, which also copies the builder's unknown fields through setBuilder. equals and
 * hashCode work over the same four fields in tag order, and the hash is cached in the inherited
 * hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SetImFriendRemark extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_FRIENDS = "";
	public static final String DEFAULT_REMARK = "";

	/**
	 * Tags 1 to 4 set each field's number on the wire, so renumbering one makes this message
	 * unreadable to code that encodes it with the old numbers.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String friends;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String remark;

	/**
	 * Unlike build(), this constructor runs no required-field check, so null values are stored as
	 * given.
	 */
	public SetImFriendRemark(String cellphone, String accessToken, String friends, String remark) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.friends = friends;
		this.remark = remark;
	}

	private SetImFriendRemark(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.friends, builder.remark);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SetImFriendRemark)) {
			return false;
		}
		SetImFriendRemark other = (SetImFriendRemark) obj;
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken) && equals(friends, other.friends)
				&& equals(remark, other.remark);
	}

	@Override
	public int hashCode() {
		// A cached 0 means the hash has not been computed yet, so a message whose fields all hash
		// to 0, such as all null, is recomputed on every call. Example: cellphone "a" (hash 97)
		// with the other three null gives 97, then 3589, then 132793, then 4913341.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (friends != null ? friends.hashCode() : 0);
			result = result * 37 + (remark != null ? remark.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SetImFriendRemark> {

        public String cellphone;
        public String accessToken;
        public String friends;
        public String remark;


		public Builder() {
		}

		public Builder(SetImFriendRemark message) {
			super(message);
			// A null source message leaves every field null and returns an empty builder.
			if (message == null) {
				return;
			}
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.friends = message.friends;
			this.remark = message.remark;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder friends(String friends) {
			this.friends = friends;
			return this;
		}

		public Builder remark(String remark) {
			this.remark = remark;
			return this;
		}

		@Override
		public SetImFriendRemark build() {
			// Throws before construction if any REQUIRED field is still null, so a message that
			// comes out of build() has all four values set.
			checkRequiredFields();
			return new SetImFriendRemark(this);
		}
	}

}
