/*
 * Holds an immutable request of six required string fields, tagged 1 to 6 for Wire protobuf
 * encoding, and builds it either directly or through the nested Builder. The Builder collects
 * values in mutable public fields, and build() runs the base required-field check before handing
 * itself to the private constructor, which copies the values and the builder's unknown fields. The
 * public constructor skips that check, so a message built through it may have null fields. equals
 * and hashCode cover the same six fields, so equal messages hash alike.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMerchantMainPageInfo20161123 extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CITYCODE = "";
	public static final String DEFAULT_USERINFO = "";
	public static final String DEFAULT_REGION = "";
	public static final String DEFAULT_REGSOURCE = "";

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

	/**
	 * 用户信息
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 4)
	public final String userInfo;
	/**
	 * 地域
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 5)
	public final String region;
	/**
	 * 渠道编码
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 6)
	public final String regSource;

	public GetMerchantMainPageInfo20161123(String cellphone,
			String accessToken, String cityCode, String userInfo, String region, String regSource) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.cityCode = cityCode;
		this.userInfo = userInfo;
		this.region = region;
		this.regSource = regSource;
	}

	/**
	 * Delegates field assignment to the public constructor, then setBuilder carries over state the
	 * base builder holds, such as unknown fields read during decoding.
	 */
	private GetMerchantMainPageInfo20161123(
			GetMerchantMainPageInfo20161123.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.cityCode,
				builder.userInfo, builder.region, builder.regSource);
		setBuilder(builder);
	}

	public static final class Builder extends
			Message.Builder<GetMerchantMainPageInfo20161123> {

		public Builder() {
			super();
		}

		/**
		 * Starts from an existing message so a caller can change a few fields and rebuild; a null
		 * message leaves every field null.
		 */
		public Builder(GetMerchantMainPageInfo20161123 message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.cityCode = message.cityCode;
				this.userInfo = message.userInfo;
				this.region = message.region;
				this.regSource = message.regSource;
			}
		}

		public String cellphone;
		public String accessToken;
		public String cityCode;
		public String userInfo;
		public String region;
		public String regSource;

		public GetMerchantMainPageInfo20161123.Builder cellphone(
				String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetMerchantMainPageInfo20161123.Builder accessToken(
				String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetMerchantMainPageInfo20161123.Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		public GetMerchantMainPageInfo20161123.Builder userInfo(String userInfo) {
			this.userInfo = userInfo;
			return this;
		}

		public GetMerchantMainPageInfo20161123.Builder region(String region) {
			this.region = region;
			return this;
		}

		public GetMerchantMainPageInfo20161123.Builder regSource(
				String regSource) {
			this.regSource = regSource;
			return this;
		}

		/**
		 * checkRequiredFields throws when any REQUIRED field is still null, so a partly filled
		 * builder never yields a message.
		 */
		@Override
		public GetMerchantMainPageInfo20161123 build() {
			checkRequiredFields();
			return new GetMerchantMainPageInfo20161123(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof GetMerchantMainPageInfo20161123)) {
			return false;
		}
		GetMerchantMainPageInfo20161123 other = (GetMerchantMainPageInfo20161123) obj;
		// Fields are compared with the null-tolerant base helper, so two nulls count as equal;
		// only these six fields take part.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(cityCode, other.cityCode)
				&& equals(userInfo, other.userInfo)
				&& equals(region, other.region)
				&& equals(regSource, other.regSource);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited field, with zero meaning not yet computed; a message
		// whose hash really is zero, such as one with all fields null, recomputes it on every
		// call.
		int result = hashCode;
		if (result == 0) {
			// Each step multiplies by 37 and adds the next field's hash, or 0 for null, in
			// declaration order, letting int overflow wrap.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
			result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
			result = result * 37 + (region != null ? region.hashCode() : 0);
			result = result * 37 + (regSource != null ? regSource.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}
