/*
 * Defines an immutable Wire protocol-buffer message of four required strings: cellphone,
 * accessToken, startTime and endTime, at tags 1 to 4. It can be created directly through the
 * public constructor without any check, or through the nested Builder, whose build() runs
 * checkRequiredFields before the private constructor copies the builder's fields. equals compares
 * all four fields, and hashCode combines them with a multiplier of 37 and caches the value in the
 * inherited hashCode field. startTime and endTime are plain strings here, and no format or
 * ordering between them is checked.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCallDetail extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ENDTIME = "";
	public static final String DEFAULT_STARTTIME = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String startTime;

	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String endTime;

	public GetCallDetail(String cellphone, String accessToken,
			String startTime, String endTime) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	private GetCallDetail(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.startTime,
				builder.endTime);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof GetCallDetail)) {
			return false;
		} else {
			GetCallDetail o = (GetCallDetail) obj;
			// Fields are compared in declaration order, and the chain stops at the first mismatch.
			return this.equals(this.cellphone, o.cellphone)
					&& this.equals(this.accessToken, o.accessToken)
					&& this.equals(this.startTime, o.startTime)
					&& this.equals(this.endTime, o.endTime);
		}
	}

	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			// Position matters: with only startTime "a" set the hash is 97*37 = 3589, but with
			// only cellphone "a" set it is 97*37*37*37 = 4913341.
			int hash = this.cellphone != null ? this.cellphone.hashCode() : 0;
			hash = hash * 37
					+ (this.accessToken != null ? this.accessToken.hashCode()
							: 0);
			hash = hash * 37
					+ (this.startTime != null ? this.startTime.hashCode() : 0);
			hash = hash * 37
					+ (this.endTime != null ? this.endTime.hashCode() : 0);
			result = hash;
			this.hashCode = hash;
		}

		return result;
	}

	public static final class Builder extends Message.Builder<GetCallDetail> {
		public String cellphone;
		public String accessToken;
		public String startTime;
		public String endTime;

		public Builder() {
		}

		public Builder(GetCallDetail message) {
			super(message);
			// Copying all four fields lets a caller change, say, endTime alone and build a new
			// message; the source message is unaffected because its fields are final.
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.startTime = message.startTime;
				this.endTime = message.endTime;
			}

		}

		public GetCallDetail.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetCallDetail.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetCallDetail.Builder startTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public GetCallDetail.Builder endTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		public GetCallDetail build() {
			// All four fields are REQUIRED, so a builder missing any one of them is stopped here.
			this.checkRequiredFields();
			return new GetCallDetail(this);
		}
	}
}
