/*
 * Immutable Wire protobuf message with four required strings: cellphone, accessToken, password and
 * smsCode. Values reach it either through the public constructor, which stores them unchecked, or
 * through Builder.build(), which first checks that every REQUIRED field is set. equals compares
 * all four fields, and hashCode folds them with a multiplier of 37 and caches the result in the
 * inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：验证BOSS密码内容
 */
public final class CheckBossPassword extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_PASSWORD = "";
	public static final String DEFAULT_SMSCODE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String password;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String smsCode;

	public CheckBossPassword(String cellphone, String accessToken,
			String password, String smsCode) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.password = password;
		this.smsCode = smsCode;
	}

	private CheckBossPassword(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.password,
				builder.smsCode);
		// Hands the builder to Message.setBuilder so the base class can carry over what it tracks
		// on the builder beyond these four fields.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof CheckBossPassword)) {
			return false;
		}
		CheckBossPassword other = (CheckBossPassword) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(password, other.password)
				&& equals(smsCode, other.smsCode);
	}

	@Override
	public int hashCode() {
		// Zero marks the hash as not yet computed; for example, with only password set the fold
		// runs 0, 0, h(password), then h(password)*37, and that value is stored for later calls.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (password != null ? password.hashCode() : 0);
			result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<CheckBossPassword> {

		public String cellphone;
		public String accessToken;
		public String password;
		public String smsCode;

		public Builder() {
		}

		/**
		 * A null message leaves all four fields null; otherwise each is copied so the builder can
		 * alter, say, smsCode and build a new message.
		 */
		public Builder(CheckBossPassword message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.password = message.password;
			this.smsCode = message.smsCode;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder password(String password) {
			this.password = password;
			return this;
		}

		public Builder smsCode(String smsCode) {
			this.smsCode = smsCode;
			return this;
		}

		@Override
		public CheckBossPassword build() {
			checkRequiredFields();
			return new CheckBossPassword(this);
		}
	}

}
