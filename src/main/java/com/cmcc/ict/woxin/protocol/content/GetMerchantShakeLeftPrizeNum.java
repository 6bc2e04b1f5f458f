/*
 * Wraps a five-field request, the cell phone, token and city code trio plus two fields named ext1
 * and ext2, as an immutable Wire protobuf message whose fields are all required, with tags 1 to 5.
 * ext1 and ext2 are required like the rest, so a Builder must give them non-null values or build()
 * fails. The Builder copies, sets and validates values; the private constructor then copies them
 * and the builder's unknown fields into the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询摇一摇中奖剩余数量
 */
public final class GetMerchantShakeLeftPrizeNum extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CITYCODE = "";
	public static final String DEFAULT_EXT1 = "";
	public static final String DEFAULT_EXT2 = "";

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
	 * 预留参数
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 4)
	public final String ext1;

	/**
	 * 预留参数
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 5)
	public final String ext2;

	public GetMerchantShakeLeftPrizeNum(String cellphone, String accessToken,
			String cityCode, String ext1, String ext2) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.cityCode = cityCode;
		this.ext1 = ext1;
		this.ext2 = ext2;
	}

	/**
	 * Routes through the public constructor so field order is defined once, then setBuilder brings
	 * across unknown fields.
	 */
	private GetMerchantShakeLeftPrizeNum(
			GetMerchantShakeLeftPrizeNum.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.cityCode,
				builder.ext1, builder.ext2);
		setBuilder(builder);
	}

	public static final class Builder extends
			Message.Builder<GetMerchantShakeLeftPrizeNum> {

		public Builder() {
			super();
		}

		/**
		 * Pre-fills the five fields from a message for editing; null leaves them null.
		 */
		public Builder(GetMerchantShakeLeftPrizeNum message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.cityCode = message.cityCode;
				this.ext1 = message.ext1;
				this.ext2 = message.ext2;
			}
		}

		public String cellphone;
		public String accessToken;
		public String cityCode;
		public String ext1;
		public String ext2;

		public GetMerchantShakeLeftPrizeNum.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetMerchantShakeLeftPrizeNum.Builder accessToken(
				String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetMerchantShakeLeftPrizeNum.Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		public GetMerchantShakeLeftPrizeNum.Builder ext1(String ext1) {
			this.ext1 = ext1;
			return this;
		}

		public GetMerchantShakeLeftPrizeNum.Builder ext2(String ext2) {
			this.ext2 = ext2;
			return this;
		}

		/**
		 * checkRequiredFields rejects a builder with any null field, ext1 and ext2 included.
		 */
		@Override
		public GetMerchantShakeLeftPrizeNum build() {
			checkRequiredFields();
			return new GetMerchantShakeLeftPrizeNum(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof GetMerchantShakeLeftPrizeNum)) {
			return false;
		}
		GetMerchantShakeLeftPrizeNum other = (GetMerchantShakeLeftPrizeNum) obj;
		// Only the five declared fields are compared, each null-safe, and evaluation stops at the
		// first mismatch.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(cityCode, other.cityCode) && equals(ext1, other.ext1)
				&& equals(ext2, other.ext2);
	}

	@Override
	public int hashCode() {
		// Zero in the cached field means not yet computed. After the first call, the stored value
		// is returned without rehashing, which works because every field is final.
		int result = hashCode;
		if (result == 0) {
			// Example: field hashes 1, 2, 3, 4 and 5 give (((1*37+2)*37+3)*37+4)*37+5 = 1979727.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
			result = result * 37 + (ext1 != null ? ext1.hashCode() : 0);
			result = result * 37 + (ext2 != null ? ext2.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}
