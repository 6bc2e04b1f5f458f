/*
 * Holds an immutable request message for a merchant main page, built from eleven strings: phone
 * number, access token, city code and name, county code and name, the centre and radius of a
 * circle, and the user's longitude and latitude, mapped by Wire to tags 1 to 11. The Builder
 * gathers the values, build checks that none of the eleven required fields is null, and the
 * private constructor passes them to the public constructor in tag order. equals compares every
 * field, and hashCode folds all eleven into one int that is cached in the field inherited from
 * Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取商户主页面信息请求的传输协议
 * 
 */
public final class GetMerchantMainPageInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CITYCODE = "";
	public static final String DEFAULT_CITYNAME = "";
	public static final String DEFAULT_COUNTYCODE = "";
	public static final String DEFAULT_COUNTYNAME = "";
	public static final String DEFAULT_CIRCLEX = "";
	public static final String DEFAULT_CIRCLEY = "";
	public static final String DEFAULT_CIRCLERADIUS = "";
	public static final String DEFAULT_USERX = "";
	public static final String DEFAULT_USERY = "";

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
	 * 城市ID
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String cityCode;

	/**
	 * 城市名字
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String cityName;

	/**
	 * 区县ID
	 */
	@ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String countyCode;

	/**
	 * 区县名字
	 */
	@ProtoField(tag = 6, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String countyName;

	/**
	 * 圆心经度坐标
	 */
	@ProtoField(tag = 7, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String circleX;

	/**
	 * 圆心纬度坐标
	 */
	@ProtoField(tag = 8, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String circleY;

	/**
	 * 圆半径
	 */
	@ProtoField(tag = 9, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String circleRadius;

	/**
	 * 用户经度坐标
	 */
	@ProtoField(tag = 10, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String userX;

	/**
	 * 用户纬度坐标
	 */
	@ProtoField(tag = 11, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String userY;

	/**
	 * Eleven String parameters whose order follows the tags; since the types are all the same, a
	 * swapped pair such as circleX and userX or cityCode and cityName compiles silently and stores
	 * values in the wrong fields. No argument is checked, so nulls pass here but not through
	 * build.
	 */
	public GetMerchantMainPageInfo(final String cellphone,
			final String accessToken, final String cityCode,
			final String cityName, final String countyCode,
			final String countyName, final String circleX,
			final String circleY,
			final String circleRadius, final String userX,
			final String userY) {
		// Stores the coordinates and radius as the given text and does no numeric parsing or range
		// checking.
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.countyCode = countyCode;
		this.countyName = countyName;
		this.circleX = circleX;
		this.circleY = circleY;
		this.circleRadius = circleRadius;
		this.userX = userX;
		this.userY = userY;
	}

	public static final class Builder extends Message.Builder<GetMerchantMainPageInfo> {

		public String cellphone;
		public String accessToken;
		public String cityCode;
		public String cityName;
		public String countyCode;
		public String countyName;
		public String circleX;
		public String circleY;
		public String circleRadius;
		public String userX;
		public String userY;

		public Builder() {
			super();
		}

		/**
		 * Copies every field of an existing message, and through super its builder state, so that
		 * one value, such as the user position, can be replaced and the message rebuilt; a null
		 * message leaves all eleven fields null.
		 */
		public Builder(GetMerchantMainPageInfo message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
			cityCode = message.cityCode;
			cityName = message.cityName;
			countyCode = message.countyCode;
			countyName = message.countyName;
			circleX = message.circleX;
			circleY = message.circleY;
			circleRadius = message.circleRadius;
			userX = message.userX;
			userY = message.userY;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		public Builder cityName(String cityName) {
			this.cityName = cityName;
			return this;
		}

		public Builder countyCode(String countyCode) {
			this.countyCode = countyCode;
			return this;
		}

		public Builder countyName(String countyName) {
			this.countyName = countyName;
			return this;
		}

		/**
		 * circleX, circleY and circleRadius describe the search circle, while userX and userY hold
		 * the user's own position as separate fields.
		 */
		public Builder circleX(String circleX) {
			this.circleX = circleX;
			return this;
		}

		public Builder circleY(String circleY) {
			this.circleY = circleY;
			return this;
		}

		public Builder circleRadius(String circleRadius) {
			this.circleRadius = circleRadius;
			return this;
		}

		public Builder userX(String userX) {
			this.userX = userX;
			return this;
		}

		public Builder userY(String userY) {
			this.userY = userY;
			return this;
		}

		@Override
		public GetMerchantMainPageInfo build() {
			// All eleven fields are REQUIRED, so leaving even one unset, for example countyName
			// when only the county code is known, makes this check fail before a message exists.
			checkRequiredFields();
			return new GetMerchantMainPageInfo(this);
		}
	}

	private GetMerchantMainPageInfo(Builder builder) {
		// Must list the builder fields in the same order as the public constructor's parameters; a
		// mismatch compiles because every value is a String.
		this(builder.cellphone, builder.accessToken, builder.cityCode,
				builder.cityName, builder.countyCode, builder.countyName,
				builder.circleX, builder.circleY, builder.circleRadius,
				builder.userX, builder.userY);
		// Runs after the field copy because the this(...) call has to be the first statement; it
		// hands builder state such as unknown fields on to the new message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetMerchantMainPageInfo)) {
			return false;
		}

		GetMerchantMainPageInfo other = (GetMerchantMainPageInfo) o;

		// Fields are compared in tag order and the chain stops at the first mismatch; the Message
		// helper treats two nulls as equal.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(cityCode, other.cityCode)
				&& equals(cityName, other.cityName)
				&& equals(countyCode, other.countyCode)
				&& equals(countyName, other.countyName)
				&& equals(circleX, other.circleX)
				&& equals(circleY, other.circleY)
				&& equals(circleRadius, other.circleRadius)
				&& equals(userX, other.userX) && equals(userY, other.userY);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		// Zero is the sign that no hash has been cached yet, so a result that really is zero is
		// recomputed on every call.
		if (result == 0) {

			// cellphone is multiplied by 37 ten times, which goes far past the int range and wraps
			// around; the hash stays deterministic, but its value depends on field order.
			result = cellphone != null ? cellphone.hashCode() : 0;

			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);

			result = result * 37 + (cityName != null ? cityName.hashCode() : 0);

			result = result * 37 + (countyCode != null ? countyCode.hashCode()
					: 0);

			result = result * 37 + (countyName != null ? countyName.hashCode()
					: 0);

			// Each remaining step multiplies the total so far by 37 and adds the next field's
			// hash, with 0 for null.
			result = result * 37 + (circleX != null ? circleX.hashCode() : 0);

			result = result * 37 + (circleY != null ? circleY.hashCode() : 0);

			result = result * 37 + (circleRadius != null ? circleRadius
					.hashCode() : 0);

			result = result * 37 + (userX != null ? userX.hashCode() : 0);

			// Example: with only userY set to "b" (98) and every other field null, all earlier
			// steps give 0 and the final hash is 98.
			result = result * 37 + (userY != null ? userY.hashCode() : 0);

			hashCode = result;
		}

		return result;
	}
}
