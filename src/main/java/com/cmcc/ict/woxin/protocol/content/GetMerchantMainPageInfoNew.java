/*
 * Encodes a three-field request (cell phone, access token and city code) as a Wire protobuf
 * message whose fields are all required and tagged 1 to 3. Values reach it through the public
 * constructor, which accepts nulls, or through the Builder, whose build() rejects missing fields
 * before the private constructor copies them.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取主页信息
 */
public final class GetMerchantMainPageInfoNew extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CITYCODE = "";

	/**
	 * 手机号
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 1)
	public final String cellphone;

	/**
	 * 凭证
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 2)
	public final String accessToken;

	/**
	 * 城市编码
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 3)
	public final String cityCode;

	public GetMerchantMainPageInfoNew(String cellphone, String accessToken,
			String cityCode) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.cityCode = cityCode;
	}

	/**
	 * Runs the public constructor, then copies the builder's unknown fields through setBuilder.
	 */
	private GetMerchantMainPageInfoNew(
			GetMerchantMainPageInfoNew.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.cityCode);
		setBuilder(builder);
	}

	public static final class Builder extends
			Message.Builder<GetMerchantMainPageInfoNew> {

		public Builder() {
			super();
		}

		/**
		 * Copies a message's fields so one can be changed and rebuilt; passing null gives an empty
		 * builder.
		 */
		public Builder(GetMerchantMainPageInfoNew message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.cityCode = message.cityCode;
			}
		}

		public String cellphone;
		public String accessToken;
		public String cityCode;

		public GetMerchantMainPageInfoNew.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetMerchantMainPageInfoNew.Builder accessToken(
				String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetMerchantMainPageInfoNew.Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		/**
		 * Throws from checkRequiredFields if cellphone, accessToken or cityCode is null, before
		 * any message exists.
		 */
		@Override
		public GetMerchantMainPageInfoNew build() {
			checkRequiredFields();
			return new GetMerchantMainPageInfoNew(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof GetMerchantMainPageInfoNew)) {
			return false;
		}
		GetMerchantMainPageInfoNew other = (GetMerchantMainPageInfoNew) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(cityCode, other.cityCode);
	}

	/**
	 * Caches the result in the inherited hashCode field, with zero marking it unset. Worked
	 * example: hashes 1, null and 2 give (1*37+0)*37+2 = 1371.
	 */
	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}
