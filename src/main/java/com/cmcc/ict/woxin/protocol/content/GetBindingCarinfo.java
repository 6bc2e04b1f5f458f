/*
 * Defines an immutable Wire protocol-buffer message carrying two required strings, cellphone (tag
 * 1) and accessToken (tag 2). The nested Builder collects values through chained setters, and its
 * build() checks the required fields before calling the private constructor; the public
 * constructor skips that check. equals compares both fields, and hashCode caches a combination of
 * them that uses 37 as the multiplier.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetBindingCarinfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	public GetBindingCarinfo(String cellphone, String accessToken) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private GetBindingCarinfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof GetBindingCarinfo)) {
			return false;
		} else {
			GetBindingCarinfo o = (GetBindingCarinfo) obj;
			return equals(this.cellphone, o.cellphone)
					&& equals(this.accessToken, o.accessToken);
		}
	}

	public int hashCode() {
		int result = this.hashCode;
		// 0 marks the cache as empty; for example, cellphone "a" (97) with a null accessToken
		// gives 97*37+0 = 3589, while two null fields give 0 and are recomputed on every call.
		if (result == 0) {
			int hash = this.cellphone != null ? this.cellphone.hashCode() : 0;
			hash = hash * 37
					+ (this.accessToken != null ? this.accessToken.hashCode()
							: 0);
			result = hash;
			this.hashCode = hash;
		}

		return result;
	}

	public static final class Builder extends Message.Builder<GetBindingCarinfo> {
		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetBindingCarinfo message) {
			super(message);
			// A null message leaves the builder as empty as one made by the no-argument
			// constructor.
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
			}

		}

		public GetBindingCarinfo.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetBindingCarinfo.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetBindingCarinfo build() {
			this.checkRequiredFields();
			return new GetBindingCarinfo(this);
		}
	}
}
