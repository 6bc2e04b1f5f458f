/*
 * Immutable request message carrying a phone number, an access token and a start and end time,
 * written by Wire under tags 1 to 4, all marked REQUIRED. There are two ways to build it. The
 * public constructor stores whatever it is given and runs no checks. The nested Builder is filled
 * through chained setters and then build checks the required fields before passing the builder to
 * the private constructor. equals and hashCode compare the four strings in a null-safe way, and
 * the hash is cached in the hashCode field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowCallRankData extends Message {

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

	public GetFlowCallRankData(String cellphone, String accessToken,
			String startTime, String endTime) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Field assignment stays in the public constructor. setBuilder then gives the builder to
	 * Wire's Message base so it can keep data the builder holds beyond the four named fields.
	 */
	private GetFlowCallRankData(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.startTime, builder.endTime);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowCallRankData))
			return false;
		GetFlowCallRankData other = (GetFlowCallRankData) o;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(startTime, other.startTime)
				&& equals(endTime, other.endTime);
	}

	@Override
	public int hashCode() {
		// A zero value means the hash has not been computed yet. If the four fields combine to 0,
		// for example when all are null, the hash is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// Each step multiplies the running value by 37 before adding the next field, so field
			// order changes the result. For example, cellphone "a" (97) with the other fields null
			// gives 97*37*37*37 = 4913341.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
			result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowCallRankData> {

		public String cellphone;
		public String accessToken;
		public String startTime;
		public String endTime;

		public Builder() {
		}

		public Builder(GetFlowCallRankData message) {
			super(message);
			// A null source leaves every field null, which is the same state the no-argument
			// constructor gives.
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
		public GetFlowCallRankData build() {
			// Fails while any of the four REQUIRED fields is still null, so set all of them before
			// calling build.
			checkRequiredFields();
			return new GetFlowCallRankData(this);
		}
	}
}
