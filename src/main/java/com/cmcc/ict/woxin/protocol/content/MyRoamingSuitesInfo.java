/*
 * Request message holding two required strings, a cellphone and an access token. Callers use the
 * public constructor or a Builder whose build() checks both fields and then calls the private
 * constructor. equals compares both fields, and hashCode caches their combined value in the
 * inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MyRoamingSuitesInfo extends Message {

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
	 * Accepts both values unchecked, nulls included; the REQUIRED labels are enforced only on the
	 * Builder path.
	 */
	public MyRoamingSuitesInfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private MyRoamingSuitesInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof MyRoamingSuitesInfo))
			return false;
		MyRoamingSuitesInfo o = (MyRoamingSuitesInfo) other;
		// The inherited helper treats two nulls as equal, so two messages whose fields are both
		// null are equal.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// A stored 0 counts as "not computed", so a message whose two fields hash to 0 is rehashed
		// on every call; otherwise the value is h(cellphone) * 37 + h(accessToken).
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MyRoamingSuitesInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {

		}

		/**
		 * Copies both values from an existing message; a null message leaves them null.
		 */
		public Builder(MyRoamingSuitesInfo message) {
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
		public MyRoamingSuitesInfo build() {
			// Fails while cellphone or accessToken is null, so both setters must be called before
			// build().
			checkRequiredFields();
			return new MyRoamingSuitesInfo(this);
		}
	}

}
