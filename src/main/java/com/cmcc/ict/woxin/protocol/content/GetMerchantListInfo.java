/*
 * Holds an immutable request message for a merchant search: a phone number, an access token, a
 * merchant type, longitude x, latitude y, a radius and a keyword, all carried as strings under
 * Wire tags 1 to 7. The Builder gathers the seven values and build checks that none of them is
 * null before the private constructor hands them to the public constructor in tag order. equals
 * compares all seven fields and hashCode combines them in the same order, caching the result in
 * the field inherited from Message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取商户列表请求的传输协议
 * 
 */
public final class GetMerchantListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_X = "";
	public static final String DEFAULT_Y = "";
	public static final String DEFAULT_RADIUS = "";
	public static final String DEFAULT_KEYWORD = "";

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
	 * 商户类型
	 */
	@ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String type;

	/**
	 * 经度坐标
	 */
	@ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String x;

	/**
	 * 纬度坐标
	 */
	@ProtoField(tag = 5, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String y;

	/**
	 * 范围半径
	 */
	@ProtoField(tag = 6, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String radius;

	/**
	 * 关键字
	 */
	@ProtoField(tag = 7, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
	public final String keyword;

	/**
	 * Seven String parameters in tag order; the compiler cannot tell them apart, so swapping x and
	 * y here or in the private constructor still compiles but exchanges longitude and latitude.
	 * The coordinates and radius are stored as text and not parsed, so their format is left to the
	 * caller.
	 */
	public GetMerchantListInfo(final String cellphone,
			final String accessToken, final String type,
			final String x, final String y,
			final String radius, final String keyword) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.keyword = keyword;
	}

	public static final class Builder extends Message.Builder<GetMerchantListInfo> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String x;
		public String y;
		public String radius;
		public String keyword;

		public Builder() {
			super();
		}

		/**
		 * Copies all seven fields of an existing message so that, for example, only the keyword
		 * can be changed before rebuilding; a null message leaves every field null.
		 */
		public Builder(GetMerchantListInfo message) {
			super(message);

			if (message == null) {
				return;
			}

			cellphone = message.cellphone;
			accessToken = message.accessToken;
			type = message.type;
			x = message.x;
			y = message.y;
			radius = message.radius;
			keyword = message.keyword;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		/**
		 * Sets the longitude; its partner y sets the latitude.
		 */
		public Builder x(String x) {
			this.x = x;
			return this;
		}

		public Builder y(String y) {
			this.y = y;
			return this;
		}

		public Builder radius(String radius) {
			this.radius = radius;
			return this;
		}

		public Builder keyword(String keyword) {
			this.keyword = keyword;
			return this;
		}

		@Override
		public GetMerchantListInfo build() {
			// Every one of the seven fields is REQUIRED, so an empty keyword must be given as a
			// value, not left null, or this check fails.
			checkRequiredFields();
			return new GetMerchantListInfo(this);
		}
	}

	private GetMerchantListInfo(Builder builder) {
		// Argument order must match the public constructor's parameter list exactly, since all
		// seven are Strings.
		this(builder.cellphone, builder.accessToken, builder.type, builder.x,
				builder.y, builder.radius, builder.keyword);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (!(o instanceof GetMerchantListInfo)) {
			return false;
		}

		GetMerchantListInfo other = (GetMerchantListInfo) o;

		// Short-circuits at the first differing field, and null fields compare equal to null
		// through the helper from Message.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(type, other.type) && equals(x, other.x)
				&& equals(y, other.y) && equals(radius, other.radius)
				&& equals(keyword, other.keyword);
	}

	@Override
	public int hashCode() {
		int result = hashCode;

		// Zero means not yet computed; if every field is null the result stays zero and is
		// computed again on each call.
		if (result == 0) {

			// cellphone ends up multiplied by 37 six times and keyword not at all, so field order
			// changes the hash; products past the int range wrap around.
			result = cellphone != null ? cellphone.hashCode() : 0;

			result = result * 37 + (accessToken != null
					? accessToken.hashCode() : 0);

			result = result * 37 + (type != null ? type.hashCode() : 0);

			result = result * 37 + (x != null ? x.hashCode() : 0);

			result = result * 37 + (y != null ? y.hashCode() : 0);

			result = result * 37 + (radius != null ? radius.hashCode() : 0);

			// Example: with only keyword set to "a" (97) and all other fields null, every earlier
			// step yields 0 and the hash is 97.
			result = result * 37 + (keyword != null ? keyword.hashCode() : 0);

			hashCode = result;
		}

		return result;
	}
}
