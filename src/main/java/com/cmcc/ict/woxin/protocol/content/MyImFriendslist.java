/*
 * Request message holding two required strings, a cellphone and an access token. Callers use the
 * public constructor or a Builder whose build() rejects missing fields first. Both fields take
 * part in equals and in the cached hashCode.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取IM好友列表
 * 
 *
 */
public final class MyImFriendslist extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	// 手机号码
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	// 口令
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	/**
	 * Stores the two values with no check; only Builder.build() enforces the REQUIRED labels.
	 */
	public MyImFriendslist(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	/**
	 * Delegates to the public constructor first, as Java requires, then passes the builder to
	 * setBuilder.
	 */
	private MyImFriendslist(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof MyImFriendslist))
			return false;
		MyImFriendslist o = (MyImFriendslist) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// The hash is computed once, then reused unless it is 0; for example cellphone "a" with a
		// null token gives 97 * 37 = 3589.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MyImFriendslist> {

		public String cellphone;
		public String accessToken;

		public Builder() {

		}

		/**
		 * Seeds the builder from an existing message; with a null message both fields stay null.
		 */
		public Builder(MyImFriendslist message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		@Override
		public MyImFriendslist build() {
			// Fails if either required field is still null.
			checkRequiredFields();
			return new MyImFriendslist(this);
		}
	}

}
