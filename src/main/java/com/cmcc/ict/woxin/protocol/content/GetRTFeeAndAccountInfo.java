/*
 * Immutable Wire protobuf message carrying just two required strings, cellphone under tag 1 and
 * accessToken under tag 2. Builder.build() rejects a null in either before calling the private
 * constructor, while the public constructor accepts nulls. Equality and hashing use both fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetRTFeeAndAccountInfo extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	
	private static final long serialVersionUID = 0L;
	
	public GetRTFeeAndAccountInfo(String cellphone, String accessToken) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
	}

	/**
	 * Assigns both fields through the public constructor, then passes the builder to the Wire base
	 * with setBuilder.
	 */
	private GetRTFeeAndAccountInfo(Builder builder) {

		this(builder.cellphone,builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetRTFeeAndAccountInfo))
			return false;
		GetRTFeeAndAccountInfo o = (GetRTFeeAndAccountInfo) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// Example: cellphone "a" (97) and accessToken "b" (98) give 97*37 + 98 = 3687, which is
		// stored in the inherited hashCode field for later calls.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetRTFeeAndAccountInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder.
		 */
		public Builder(GetRTFeeAndAccountInfo message) {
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
		public GetRTFeeAndAccountInfo build() {
			// Throws if cellphone or accessToken is null.
			checkRequiredFields();
			return new GetRTFeeAndAccountInfo(this);
		}
	}
}
