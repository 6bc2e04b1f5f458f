/*
 * Defines an immutable Wire protobuf message with a required cellphone and access token plus an
 * optional area. The nested Builder collects the three strings, and build() insists only on the
 * two required ones before the private constructor copies the values and the builder's unknown
 * fields. Equality and hashing include area, so two messages that differ only in area are not
 * equal.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetFavoriteMerchantCenterInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_AREA = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Without a label, Wire treats area as optional. checkRequiredFields therefore lets it stay
	 * null, and build() still succeeds.
	 */
	@ProtoField(tag = 3, type = STRING)
	public final String area;

	public GetFavoriteMerchantCenterInfo(String cellphone, String accessToken, String area) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.area = area;
	}

	private GetFavoriteMerchantCenterInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.area);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetFavoriteMerchantCenterInfo))
			return false;
		GetFavoriteMerchantCenterInfo other = (GetFavoriteMerchantCenterInfo) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(area, other.area);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// A null area adds 0, so the hash becomes (cellphone*37 + accessToken)*37. That is the
			// two-field hash multiplied by 37.
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37
					+ (area != null ? area.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetFavoriteMerchantCenterInfo> {

		public String cellphone;
		public String accessToken;
		public String area;

		public Builder() {
			super();
		}

		public Builder(GetFavoriteMerchantCenterInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.area = message.area;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder area(String area) {
			this.area = area;
			return this;
		}

		@Override
		public GetFavoriteMerchantCenterInfo build() {
			// Only cellphone and accessToken are checked here; area may be missing.
			checkRequiredFields();
			return new GetFavoriteMerchantCenterInfo(this);
		}
	}

}
