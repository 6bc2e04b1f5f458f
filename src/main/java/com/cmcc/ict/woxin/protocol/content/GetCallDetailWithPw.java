/*
 * Defines an immutable Wire protocol-buffer message of five required strings: cellphone,
 * accessToken, startTime, endTime and password, at tags 1 to 5. Values enter through the public
 * constructor, which performs no check, or through the nested Builder, whose chained setters fill
 * public fields and whose build() runs checkRequiredFields before the private constructor copies
 * them. equals compares all five fields, including password, and hashCode folds them in
 * declaration order with a multiplier of 37 and caches the result in the inherited hashCode field.
 * Apart from the added password, its layout matches the four-field call-detail message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCallDetailWithPw extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ENDTIME = "";
	public static final String DEFAULT_PASSWORD = "";
	public static final String DEFAULT_STARTTIME = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String startTime;

	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String endTime;

	/**
	 * password is REQUIRED like the other four fields, so build() rejects a builder without it.
	 */
	@ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
	public final String password;

	public GetCallDetailWithPw(String cellphone, String accessToken,
			String startTime, String endTime, String password) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.startTime = startTime;
		this.endTime = endTime;
		this.password = password;
	}

	private GetCallDetailWithPw(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.startTime,
				builder.endTime, builder.password);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof GetCallDetailWithPw)) {
			return false;
		} else {
			GetCallDetailWithPw o = (GetCallDetailWithPw) obj;
			// password takes part in equality, so two messages that differ only in password are
			// not equal.
			return this.equals(this.cellphone, o.cellphone)
					&& this.equals(this.accessToken, o.accessToken)
					&& this.equals(this.startTime, o.startTime)
					&& this.equals(this.endTime, o.endTime)
					&& this.equals(this.password, o.password);
		}
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			int hash = this.cellphone != null ? this.cellphone.hashCode() : 0;
			hash = hash * 37
					+ (this.accessToken != null ? this.accessToken.hashCode()
							: 0);
			hash = hash * 37
					+ (this.startTime != null ? this.startTime.hashCode() : 0);
			hash = hash * 37
					+ (this.endTime != null ? this.endTime.hashCode() : 0);
			// password is folded in last: with only password "a" set the hash is 97, while with
			// only cellphone "a" set it is 97*37^4 = 181793617.
			hash = hash * 37
					+ (this.password != null ? this.password.hashCode() : 0);
			result = hash;
			this.hashCode = hash;
		}

		return result;
	}

	public static final class Builder extends Message.Builder<GetCallDetailWithPw> {
		public String cellphone;
		public String accessToken;
		public String startTime;
		public String endTime;
		public String password;

		public Builder() {
		}

		public Builder(GetCallDetailWithPw message) {
			super(message);
			// A null message leaves all five builder fields null, so build() will fail until every
			// one of them is set.
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.startTime = message.startTime;
				this.endTime = message.endTime;
				this.password = message.password;
			}

		}

		public GetCallDetailWithPw.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetCallDetailWithPw.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetCallDetailWithPw.Builder startTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public GetCallDetailWithPw.Builder endTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		public GetCallDetailWithPw.Builder password(String password) {
			this.password = password;
			return this;
		}

		public GetCallDetailWithPw build() {
			// The check covers all five REQUIRED fields before the private constructor runs.
			this.checkRequiredFields();
			return new GetCallDetailWithPw(this);
		}
	}
}
