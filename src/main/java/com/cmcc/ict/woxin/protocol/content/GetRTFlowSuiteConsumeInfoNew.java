/*
 * Immutable Wire protobuf message with two required strings, cellphone (tag 1) and accessToken
 * (tag 2), the same fields and tags as GetRTFlowSuiteConsumeInfo. Only the builder path enforces
 * that neither is null: build() runs checkRequiredFields() first, whereas the public constructor
 * stores nulls as given. equals matches only other instances of this class, and hashCode caches
 * its result in the inherited field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetRTFlowSuiteConsumeInfoNew extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	
	private static final long serialVersionUID = 0L;
	
	public GetRTFlowSuiteConsumeInfoNew(String cellphone, String accessToken) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
	}

	/**
	 * Reached only from build(), after the required-field check has passed.
	 */
	private GetRTFlowSuiteConsumeInfoNew(Builder builder) {

		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetRTFlowSuiteConsumeInfoNew))
			return false;
		GetRTFlowSuiteConsumeInfoNew o = (GetRTFlowSuiteConsumeInfoNew) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		// Example: cellphone "a" (97) and accessToken null give 97*37 + 0 = 3589.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetRTFlowSuiteConsumeInfoNew> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		public Builder(GetRTFlowSuiteConsumeInfoNew message) {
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
		public GetRTFlowSuiteConsumeInfoNew build() {
			// Throws rather than build a message missing cellphone or accessToken.
			checkRequiredFields();
			return new GetRTFlowSuiteConsumeInfoNew(this);
		}
	}
}
