/*
 * Immutable request message holding a phone number, an access token and a start and end time as
 * plain strings, written by Wire under tags 1 to 4, all marked REQUIRED. The public constructor
 * stores its arguments without checks. The nested Builder collects the same four values through
 * chained setters, and build checks them before the private constructor copies them in. equals
 * compares all four fields in a null-safe way. hashCode combines them with a multiplier of 37 and
 * caches the result in the field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowEarningsListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";

	public static final String DEFAULT_ACCESSTOKEN = "";

	public static final String DEFAULT_STARTTIME = "";

	public static final String DEFAULT_ENDTIME = "";

	/** 手机号码 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	/** 访问TOKEN */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	/** 开始时间 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String startTime;

	/** 结束时间 */
	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String endTime;

	public GetFlowEarningsListInfo(String cellphone, String accessToken,
			String startTime, String endTime) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Reuses the public constructor for the four assignments, then setBuilder lets the Message
	 * base keep anything else the builder holds.
	 */
	private GetFlowEarningsListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.startTime,
				builder.endTime);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowEarningsListInfo))
			return false;
		GetFlowEarningsListInfo other = (GetFlowEarningsListInfo) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(startTime, other.startTime)
				&& equals(endTime, other.endTime);
	}

	@Override
	public int hashCode() {
		// The cache is trusted only when it is nonzero. If the combined hash is 0, for example
		// when every field is null, it is computed again on each call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// The running value is multiplied by 37 before each field is added. For example,
			// cellphone "a" (97) and accessToken "b" (98) with null times give ((97*37+98)*37)*37
			// = (3687*37)*37 = 5047503.
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
			result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowEarningsListInfo> {

		// 手机号码
		public String cellphone;
		// 访问TOKEN
		public String accessToken;
		//开始时间
		public String startTime;
		
		//结束时间
		public String endTime;

		public Builder() {
		}

		public Builder(GetFlowEarningsListInfo message) {
			super(message);
			// A null source leaves all four fields null, the same as the empty constructor.
			if (message == null)
				return;
			cellphone = message.cellphone;
			accessToken = message.accessToken;
			startTime = message.startTime;
			endTime = message.endTime;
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
		public GetFlowEarningsListInfo build() {
			// Throws while any of cellphone, accessToken, startTime or endTime is null. Set all
			// four before building.
			checkRequiredFields();
			return new GetFlowEarningsListInfo(this);
		}
	}
}
