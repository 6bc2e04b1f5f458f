/*
 * Defines an immutable Wire protocol-buffer message with four string fields: cellphone,
 * accessToken and account are required (tags 1 to 3), while save (tag 4) has no label and is
 * optional. The nested Builder gathers the values through chained setters, and its build()
 * enforces the three required fields before the private constructor copies them in. equals
 * compares all four fields in declaration order, and hashCode folds them together and caches the
 * result in the inherited field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBusAccountInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_SAVE = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String account;

	/**
	 * With no label this field is optional, so checkRequiredFields in build() lets it stay null.
	 */
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String save;

	public static final String DEFAULT_ACCOUNT = "";

	public GetBusAccountInfo(String cellphone, String accessToken,
			String account, String save) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.account = account;
		this.save = save;
	}

	private GetBusAccountInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.account,
				builder.save);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof GetBusAccountInfo)) {
			return false;
		} else {
			GetBusAccountInfo o = (GetBusAccountInfo) obj;
			// The comparison short-circuits at the first differing field, checked in declaration
			// order from cellphone to save.
			return this.equals(this.cellphone, o.cellphone)
					&& this.equals(this.accessToken, o.accessToken)
					&& this.equals(this.account, o.account)
					&& this.equals(this.save, o.save);
		}
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			// Each of the four fields folds in as hash*37 plus its own hash, with null counting as
			// 0; with only cellphone "a" set, the result is 97*37*37*37 = 4913341, and larger
			// values wrap as Java int arithmetic does.
			int hash = this.cellphone != null ? this.cellphone.hashCode() : 0;
			hash = hash * 37
					+ (this.accessToken != null ? this.accessToken.hashCode()
							: 0);
			hash = hash * 37
					+ (this.account != null ? this.account.hashCode() : 0);
			hash = hash * 37
					+ (this.save != null ? this.save.hashCode() : 0);
			result = hash;
			this.hashCode = hash;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetBusAccountInfo> {
		public String cellphone;
		public String accessToken;
		public String account;
		public String save;

		public Builder() {
		}

		public Builder(GetBusAccountInfo message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.account = message.account;
				this.save = message.save;
			}
		}

		public GetBusAccountInfo.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetBusAccountInfo.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetBusAccountInfo.Builder account(String account) {
			this.account = account;
			return this;
		}

		public GetBusAccountInfo.Builder save(String save) {
			this.save = save;
			return this;
		}

		public GetBusAccountInfo build() {
			// Fails for a missing cellphone, accessToken or account, but not for a missing save.
			this.checkRequiredFields();
			return new GetBusAccountInfo(this);
		}
	}
}
