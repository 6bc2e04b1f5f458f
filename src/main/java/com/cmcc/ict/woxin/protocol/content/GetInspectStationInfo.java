/*
 * Holds an immutable request message carrying a phone number, an access token, an area code and an
 * appointment time, which Wire encodes under the ProtoField tags 1 to 4. Callers either pass all
 * four values to the public constructor, which checks nothing, or fill a Builder and call build,
 * which rejects any required field left null before the private constructor copies the values.
 * equals compares the same four fields that hashCode combines, and hashCode caches its result in
 * the hashCode field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 选择审验站请求取得解析后站点信息请求的传输协议
 * 
 */
public final class GetInspectStationInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_AREAID = "";
	public static final String DEFAULT_INSPECTTIME = "";

	/**
	 * 手机号码
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String cellphone;

	/**
	 * 访问凭证
	 */
	@ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String accessToken;

	/**
	 * 区域编码
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String areaId;

	/**
	 * 预约时间
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String inspectTime;

	/**
	 * Stores the arguments as given and skips the required-field check that build performs, so
	 * null values can reach a message created here.
	 */
	public GetInspectStationInfo(final String cellphone,
			final String accessToken, final String areaId,
			final String inspectTime) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.areaId = areaId;
		this.inspectTime = inspectTime;
	}

	public static final class Builder extends Message.Builder<GetInspectStationInfo> {

		public String cellphone;
		public String accessToken;
		public String areaId;
		public String inspectTime;

		public Builder() {
			super();
		}

		/**
		 * Starts from an existing message so that single fields can be changed and the message
		 * rebuilt; a null message gives a builder with every field null.
		 */
		public Builder(GetInspectStationInfo message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
			areaId = message.areaId;
			inspectTime = message.inspectTime;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder areaId(String areaId) {
			this.areaId = areaId;
			return this;
		}

		public Builder inspectTime(String inspectTime) {
			this.inspectTime = inspectTime;
			return this;
		}

		@Override
		public GetInspectStationInfo build() {
			// All four fields are REQUIRED, so a null value in any of them makes this check fail
			// before a message is created.
			checkRequiredFields();
			return new GetInspectStationInfo(this);
		}
	}

	private GetInspectStationInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.areaId,
				builder.inspectTime);
		// Runs after the field copy because the this(...) call must come first; it hands builder
		// state, such as unknown fields, on to the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetInspectStationInfo)) {
			return false;
		}

		GetInspectStationInfo other = (GetInspectStationInfo) o;

		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(areaId, other.areaId)
				&& equals(inspectTime, other.inspectTime);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		// Zero marks the hash as not yet computed, so a hash that really is zero, for example when
		// all four fields are null, is computed again on each call.
		if (result == 0) {

			result = cellphone != null ? cellphone.hashCode() : 0;

			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			result = result * 37 + (areaId != null ? areaId.hashCode() : 0);

			result = result * 37 + (inspectTime != null ? inspectTime.hashCode()
					: 0);

			hashCode = result;
		}

		return result;
	}
}
