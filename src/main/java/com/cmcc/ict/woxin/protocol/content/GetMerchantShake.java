/*
 * Carries a nine-field request as an immutable Wire protobuf message: identity fields plus a type
 * id, two coordinate pairs and a radius, with every field required and tagged 1 to 9. All values,
 * including coordinates and radius, are strings, so nothing here parses or range-checks them. The
 * nested Builder gathers values field by field, and build() enforces the required-field rule
 * before passing itself to the private constructor. equals and hashCode walk the same nine fields
 * in declaration order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询市商户列表
 */
public final class GetMerchantShake extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CITYCODE = "";
	public static final String DEFAULT_DISTRICTLAT = "";
	public static final String DEFAULT_DISTRICTLONG = "";
	public static final String DEFAULT_TYPEID = "";
	public static final String DEFAULT_LONGITUDE = "";
	public static final String DEFAULT_LATITUDE = "";
	public static final String DEFAULT_RADIUS = "";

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
	 * 地区纬度
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 4)
	public final String districtLat;

	/**
	 * 地区经度
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 5)
	public final String districtLong;

	/**
	 * 类型ID
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 6)
	public final String typeId;

	/**
	 * 经度
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 7)
	public final String longitude;

	/**
	 * 纬度
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 8)
	public final String latitude;

	/**
	 * 半径
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.STRING, tag = 9)
	public final String radius;

	/**
	 * Assigns the nine values in parameter order with no null or format checks. Keep this order in
	 * step with the private constructor's call, since all parameters are Strings and a swapped
	 * pair, such as districtLat with districtLong, would still compile.
	 */
	public GetMerchantShake(String cellphone, String accessToken,
			String cityCode, String districtLat, String districtLong,
			String typeId, String longitude, String latitude, String radius) {
		super();
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.cityCode = cityCode;
		this.districtLat = districtLat;
		this.districtLong = districtLong;
		this.typeId = typeId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.radius = radius;
	}

	/**
	 * After the public constructor sets the fields, setBuilder copies over the builder's unknown
	 * fields.
	 */
	private GetMerchantShake(GetMerchantShake.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.cityCode,
				builder.districtLat, builder.districtLong, builder.typeId,
				builder.longitude, builder.latitude, builder.radius);
		setBuilder(builder);
	}

	public static final class Builder extends
			Message.Builder<GetMerchantShake> {

		public Builder() {
			super();
		}

		/**
		 * Seeds all nine fields from an existing message for a copy-and-modify build; with null,
		 * they stay null.
		 */
		public Builder(GetMerchantShake message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				this.cityCode = message.cityCode;
				this.districtLat = message.districtLat;
				this.districtLong = message.districtLong;
				this.typeId = message.typeId;
				this.longitude = message.longitude;
				this.latitude = message.latitude;
				this.radius = message.radius;
			}
		}

		public String cellphone;
		public String accessToken;
		public String cityCode;
		public String districtLat;
		public String districtLong;
		public String typeId;
		public String longitude;
		public String latitude;
		public String radius;

		/**
		 * Setters return this so calls chain before build(); they accept any value, null included,
		 * which only build() later rejects.
		 */
		public GetMerchantShake.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetMerchantShake.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetMerchantShake.Builder cityCode(String cityCode) {
			this.cityCode = cityCode;
			return this;
		}

		public GetMerchantShake.Builder districtLat(String districtLat) {
			this.districtLat = districtLat;
			return this;
		}

		public GetMerchantShake.Builder districtLong(String districtLong) {
			this.districtLong = districtLong;
			return this;
		}

		public GetMerchantShake.Builder typeId(String typeId) {
			this.typeId = typeId;
			return this;
		}

		public GetMerchantShake.Builder longitude(String longitude) {
			this.longitude = longitude;
			return this;
		}

		public GetMerchantShake.Builder latitude(String latitude) {
			this.latitude = latitude;
			return this;
		}

		public GetMerchantShake.Builder radius(String radius) {
			this.radius = radius;
			return this;
		}

		/**
		 * checkRequiredFields throws if any of the nine REQUIRED fields is null, so a builder
		 * missing, say, radius fails here.
		 */
		@Override
		public GetMerchantShake build() {
			checkRequiredFields();
			return new GetMerchantShake(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof GetMerchantShake)) {
			return false;
		}
		GetMerchantShake other = (GetMerchantShake) obj;
		// && stops at the first differing field; nulls compare equal to nulls through the base
		// helper.
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(cityCode, other.cityCode)
				&& equals(districtLat, other.districtLat)
				&& equals(districtLong, other.districtLong)
				&& equals(typeId, other.typeId)
				&& equals(longitude, other.longitude)
				&& equals(latitude, other.latitude)
				&& equals(radius, other.radius);
	}

	@Override
	public int hashCode() {
		// Zero marks the cached hash as unset, so a message hashing to exactly zero recomputes on
		// every call.
		int result = hashCode;
		if (result == 0) {
			// Folds fields in declaration order as result*37 plus each field's hash, or 0 for
			// null. With only cellphone set and hashing to 1, the result is 37 to the eighth
			// power, which exceeds int range and wraps.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
			result = result * 37
					+ (districtLat != null ? districtLat.hashCode() : 0);
			result = result * 37
					+ (districtLong != null ? districtLong.hashCode() : 0);
			result = result * 37 + (typeId != null ? typeId.hashCode() : 0);
			result = result * 37
					+ (longitude != null ? longitude.hashCode() : 0);
			result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
			result = result * 37 + (radius != null ? radius.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

}
