/*
 * Request message holding two required strings, a cellphone and an access token. It is built
 * either through the public constructor or through a Builder whose build() checks both fields
 * before calling the private constructor. equals compares both fields, and hashCode caches a
 * combined value in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 我的IM好友申请列表
 * 
 *
 */
public final class MyImFriendsApplyInfoList extends Message {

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
	 * Assigns both values as given; nulls pass here and are caught only by Builder.build().
	 */
	public MyImFriendsApplyInfoList(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	/**
	 * Sets the fields through the public constructor, then setBuilder hands the builder's
	 * remaining state to the Message base class.
	 */
	private MyImFriendsApplyInfoList(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof MyImFriendsApplyInfoList))
			return false;
		MyImFriendsApplyInfoList o = (MyImFriendsApplyInfoList) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// 0 means "not cached yet"; the value is h(cellphone) * 37 + h(accessToken), with null as
		// 0, so two null fields give 0 and are recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MyImFriendsApplyInfoList> {

		public String cellphone;
		public String accessToken;

		public Builder() {

		}

		/**
		 * Copies both values from an existing message; a null message leaves the builder empty.
		 */
		public Builder(MyImFriendsApplyInfoList message) {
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
		public MyImFriendsApplyInfoList build() {
			// Fails while cellphone or accessToken is null.
			checkRequiredFields();
			return new MyImFriendsApplyInfoList(this);
		}
	}

}
