/*
 * Immutable Wire protobuf message with two required strings, cellphone under tag 1 and accessToken
 * under tag 2. Builder gathers the values through chained setters; build() throws via
 * checkRequiredFields() if either is null and otherwise calls the private constructor. equals and
 * hashCode use both fields, and the hash is cached after the first call.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetRTFlowSuiteConsumeInfo extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	
	private static final long serialVersionUID = 0L;
	
	public GetRTFlowSuiteConsumeInfo(String cellphone, String accessToken) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
	}

	/**
	 * Goes through the public constructor so both construction paths assign fields the same way,
	 * then registers the builder with the Wire base.
	 */
	private GetRTFlowSuiteConsumeInfo(Builder builder) {

		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetRTFlowSuiteConsumeInfo))
			return false;
		// The cast cannot fail, because the instanceof check above has already rejected null and
		// other classes.
		GetRTFlowSuiteConsumeInfo o = (GetRTFlowSuiteConsumeInfo) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetRTFlowSuiteConsumeInfo> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * Copies both fields from an existing message; a null message leaves them unset.
		 */
		public Builder(GetRTFlowSuiteConsumeInfo message) {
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
		public GetRTFlowSuiteConsumeInfo build() {
			checkRequiredFields();
			return new GetRTFlowSuiteConsumeInfo(this);
		}
	}
}
