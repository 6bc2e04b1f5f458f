/*
 * Defines an immutable Wire protobuf message with four required strings: cellphone, access token,
 * start time and end time. Values reach it either directly through the public constructor or
 * through the nested Builder. The Builder's build() first confirms that every field is set, then
 * delegates to the private constructor, which also takes over the builder's unknown fields. equals
 * and hashCode both walk the fields in tag order, and the hash is cached after its first
 * computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetDaily234GFlow extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_STARTTIME = "";
	public static final String DEFAULT_ENDTIME = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String startTime;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String endTime;

	/**
	 * Unlike build(), this constructor performs no check, so it accepts null for fields the schema
	 * marks REQUIRED.
	 */
	public GetDaily234GFlow(String cellphone, String accessToken, String startTime, String endTime) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	private GetDaily234GFlow(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.startTime, builder.endTime);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetDaily234GFlow))
			return false;
		GetDaily234GFlow other = (GetDaily234GFlow) obj;
		// The inherited helper treats two nulls as equal, so two messages that leave the same
		// field unset still compare equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(startTime, other.startTime)
				&& equals(endTime, other.endTime);
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 37 and adds the next field's hash, using 0 for
		// null. With "1", "2", "3" and "4" the hashes 49, 50, 51 and 52 give
		// ((49*37+50)*37+51)*37+52 = 2552386.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37
					+ (startTime != null ? startTime.hashCode() : 0);
			result = result * 37
					+ (endTime != null ? endTime.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetDaily234GFlow> {

		public String cellphone;
		public String accessToken;
		public String startTime;
		public String endTime;

		public Builder() {
			super();
		}

		public Builder(GetDaily234GFlow message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.startTime = message.startTime;
			this.endTime = message.endTime;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder startTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public Builder endTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		@Override
		public GetDaily234GFlow build() {
			// Fails with an exception if any of the four fields is still null, before the private
			// constructor runs.
			checkRequiredFields();
			return new GetDaily234GFlow(this);
		}
	}

}
