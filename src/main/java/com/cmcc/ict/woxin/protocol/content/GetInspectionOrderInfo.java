/*
 * Holds an immutable request message with a phone number, an access token and a plate number,
 * which Wire maps to tags 1 to 3. The Builder collects the values, build checks that none of the
 * three required fields is null, and the private constructor copies them into the public final
 * fields. equals and hashCode both use exactly these three fields, and the hash is cached in the
 * field inherited from Message after the first nonzero computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询预约信息请求的传输协议
 * 
 */
public final class GetInspectionOrderInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CARNUM = "";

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
	 * 车牌号
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String carNum;

	/**
	 * Skips the required-field check, so null values are accepted here but rejected by
	 * Builder.build.
	 */
	public GetInspectionOrderInfo(final String cellphone,
			final String accessToken, final String carNum) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.carNum = carNum;
	}

	public static final class Builder extends Message.Builder<GetInspectionOrderInfo> {

		public String cellphone;
		public String accessToken;
		public String carNum;

		public Builder() {
			super();
		}

		/**
		 * A null message yields an empty builder instead of an exception.
		 */
		public Builder(GetInspectionOrderInfo message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
			carNum = message.carNum;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder carNum(String carNum) {
			this.carNum = carNum;
			return this;
		}

		@Override
		public GetInspectionOrderInfo build() {
			// Fails while cellphone, accessToken or carNum is still null, because all three are
			// REQUIRED.
			checkRequiredFields();
			return new GetInspectionOrderInfo(this);
		}
	}

	private GetInspectionOrderInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.carNum);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetInspectionOrderInfo)) {
			return false;
		}

		GetInspectionOrderInfo other = (GetInspectionOrderInfo) o;

		// Message.equals(Object, Object) compares null-safely, so two messages with the same
		// fields null count as equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(carNum, other.carNum);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		if (result == 0) {

			result = cellphone != null ? cellphone.hashCode() : 0;

			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			// Example: cellphone "a" (hash 97), accessToken "b" (98) and a null carNum give
			// (97*37+98)*37+0 = 136419; int arithmetic wraps on overflow.
			result = result * 37 + (carNum != null ? carNum.hashCode() : 0);

			hashCode = result;
		}

		return result;
	}
}
