/*
 * Holds an immutable request message with a phone number, an access token and a merchant
 * identifier sn, which Wire maps to tags 1 to 3. A message is made either by the public
 * constructor, which stores its arguments unchecked, or by filling a Builder and calling build,
 * which first checks that every required field is set. equals and hashCode cover the same three
 * fields, and the hash is kept in the field inherited from Message once it has been computed as
 * nonzero.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取指定商户详细信息请求的传输协议
 * 
 */
public final class GetMerchantDetailInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_SN = "";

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
	 * 商户标识
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String sn;

	/**
	 * Creates the message without the required-field check, so null values pass here.
	 */
	public GetMerchantDetailInfo(final String cellphone,
			final String accessToken, final String sn) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.sn = sn;
	}

	public static final class Builder extends Message.Builder<GetMerchantDetailInfo> {

		public String cellphone;
		public String accessToken;
		public String sn;

		public Builder() {
			super();
		}

		/**
		 * Copies a message's fields, and through super its builder state, so that a changed copy
		 * can be built; null gives an empty builder.
		 */
		public Builder(GetMerchantDetailInfo message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
			sn = message.sn;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder sn(String sn) {
			this.sn = sn;
			return this;
		}

		@Override
		public GetMerchantDetailInfo build() {
			// Any of the three fields still null makes this check fail before construction.
			checkRequiredFields();
			return new GetMerchantDetailInfo(this);
		}
	}

	private GetMerchantDetailInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.sn);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetMerchantDetailInfo)) {
			return false;
		}

		GetMerchantDetailInfo other = (GetMerchantDetailInfo) o;

		// The null-safe helper from Message treats two null values as equal, and the chain stops
		// at the first field that differs.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(sn, other.sn);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		if (result == 0) {

			result = cellphone != null ? cellphone.hashCode() : 0;

			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			// Example: "a" (97), "b" (98) and sn "c" (99) give (97*37+98)*37+99 = 136518.
			result = result * 37 + (sn != null ? sn.hashCode() : 0);

			hashCode = result;
		}

		return result;
	}
}
