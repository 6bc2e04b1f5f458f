/*
 * Packs four required strings, cellphone, accessToken, type and account, into an immutable Wire
 * protobuf message. Callers either use the public constructor directly or fill a Builder and call
 * build(). build() rejects missing fields before the private constructor copies the values and
 * unknown fields in. equals compares the four fields in declaration order, and hashCode folds them
 * with factor 37 into a cached value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DeleteWXPulicServiceAccount extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_ACCOUNT = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	/**
	 * Tag 4 must stay unique within this message, since tags 1 to 3 are already taken.
	 */
	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String account;

	public DeleteWXPulicServiceAccount(String cellphone, String accessToken,
			String type, String account) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.account = account;
	}

	/**
	 * The argument order must match the public constructor's parameters: all four are Strings, so
	 * a swap would still compile.
	 */
	private DeleteWXPulicServiceAccount(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type, builder.account);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DeleteWXPulicServiceAccount> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String account;

		public Builder() {
		}

		/**
		 * Starts from a copy of message, so a caller can change one field and build a new message
		 * while the original stays unchanged.
		 */
		public Builder(DeleteWXPulicServiceAccount message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.account = message.account;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder account(String account) {
			this.account = account;
			return this;
		}

		@Override
		public DeleteWXPulicServiceAccount build() {
			checkRequiredFields();
			return new DeleteWXPulicServiceAccount(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DeleteWXPulicServiceAccount))
			return false;
		DeleteWXPulicServiceAccount other = (DeleteWXPulicServiceAccount) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(type, other.type) && equals(account, other.account);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example with cellphone "a" (97) and type "b" (98), the others null: 97, then 3589,
			// then 3589*37+98 = 132891, then 132891*37 = 4916967.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (account != null ? account.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
