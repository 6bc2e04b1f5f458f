/*
 * Immutable Wire protobuf message with two required string fields, cellphone (tag 1) and
 * accessToken (tag 2), the same layout as GetRTFeeAndAccountInfo. Because they are distinct
 * classes, instances of the two never compare equal. Build through Builder to get the null check
 * from checkRequiredFields(); the public constructor skips it.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetRTFlow extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";

	/**
	 * Tags 1 and 2 fix the encoded layout, so renumbering breaks data encoded with the old tags.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	
	private static final long serialVersionUID = 0L;
	
	public GetRTFlow(String cellphone, String accessToken) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
	}

	private GetRTFlow(Builder builder) {

		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetRTFlow))
			return false;
		GetRTFlow o = (GetRTFlow) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// Caches the hash, with 0 standing for "not computed", so a hash that is truly 0 is
		// recomputed each time.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetRTFlow> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetRTFlow message) {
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
		public GetRTFlow build() {
			// Throws if either field is null.
			checkRequiredFields();
			return new GetRTFlow(this);
		}
	}
}
