/*
 * Immutable Wire protobuf message with two required strings, cellphone (tag 1) and accessToken
 * (tag 2). Builder.build() checks that both are set before the private constructor copies them,
 * while the public constructor accepts them unchecked. equals compares both fields, and hashCode
 * caches h(cellphone)*37 + h(accessToken) in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 协议内容：查看宝箱内容
 */
public final class CheckTreasureBox extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	public CheckTreasureBox(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private CheckTreasureBox(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof CheckTreasureBox)) {
			return false;
		}
		CheckTreasureBox other = (CheckTreasureBox) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero doubles as the not-computed marker, so with both fields null the hash is 0 and is
		// recomputed on every call.
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<CheckTreasureBox> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * A null message leaves both fields null; otherwise they are copied so one can be replaced
		 * before rebuilding.
		 */
		public Builder(CheckTreasureBox message) {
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
		public CheckTreasureBox build() {
			checkRequiredFields();
			return new CheckTreasureBox(this);
		}
	}

}
