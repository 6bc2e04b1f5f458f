/*
 * Holds cellphone, accessToken and bindid as an immutable Wire protobuf message, with each field a
 * REQUIRED string. Values either flow from the chained Builder setters into build(), which
 * validates them and constructs through the private constructor, or go straight into the public
 * constructor without validation. hashCode is computed once and then reused.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class DeleteLisenceinfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_BINDID = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String bindid;

	/**
	 * Skips the required-field check that Builder.build() performs, so a message created here can
	 * hold null fields.
	 */
	public DeleteLisenceinfo(String cellphone, String accessToken, String bindid) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.bindid = bindid;
	}

	private DeleteLisenceinfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.bindid);
		setBuilder(builder);
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<DeleteLisenceinfo> {

		public String cellphone;
		public String accessToken;
		public String bindid;

		public Builder() {
		}

		public Builder(DeleteLisenceinfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.bindid = message.bindid;
		}

		/**
		 * Setters accept null without checks and return the same builder for chaining; a missing
		 * value only shows up at build().
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder bindid(String bindid) {
			this.bindid = bindid;
			return this;
		}

		@Override
		public DeleteLisenceinfo build() {
			checkRequiredFields();
			return new DeleteLisenceinfo(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		// instanceof also rejects null, and because the class is final no subclass can break
		// symmetry.
		if (!(o instanceof DeleteLisenceinfo))
			return false;
		DeleteLisenceinfo other = (DeleteLisenceinfo) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(bindid, other.bindid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With every field null the result stays 0, which the cache reads as not yet computed,
			// so in that case the work is repeated on every call.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (bindid != null ? bindid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
