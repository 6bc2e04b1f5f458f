/*
 * Defines an immutable Wire protobuf message with four required strings: cellphone, access token,
 * type and page. A caller fills the nested Builder and calls build(), which checks the required
 * fields and hands the builder to the private constructor. That constructor copies the values and
 * attaches unknown fields. Two messages are equal when all four strings match or are both null,
 * and the hash derived from them is cached in the inherited field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetElectricCouponListInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_PAGE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * type here is an ordinary string field at tag 3. It has nothing to do with the annotation's
	 * type element, which only sets the wire type to STRING.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String page;

	public GetElectricCouponListInfo(String cellphone, String accessToken, String type, String page) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.page = page;
	}

	private GetElectricCouponListInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type, builder.page);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetElectricCouponListInfo))
			return false;
		GetElectricCouponListInfo other = (GetElectricCouponListInfo) obj;
		return equals(cellphone, other.cellphone)
				&& equals(accessToken, other.accessToken)
				&& equals(type, other.type)
				&& equals(page, other.page);
	}

	@Override
	public int hashCode() {
		// Field hashes are folded in tag order. For example, "1", "2", "3" and "4" hash to 49, 50,
		// 51 and 52, and ((49*37+50)*37+51)*37+52 gives 2552386.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37
					+ (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37
					+ (type != null ? type.hashCode() : 0);
			result = result * 37
					+ (page != null ? page.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetElectricCouponListInfo> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String page;
		public Builder() {
			super();
		}

		public Builder(GetElectricCouponListInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.page = message.page;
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

		public Builder page(String page) {
			this.page = page;
			return this;
		}

		@Override
		public GetElectricCouponListInfo build() {
			// All four fields carry the REQUIRED label, so leaving type or page unset makes
			// build() throw before any message exists.
			checkRequiredFields();
			return new GetElectricCouponListInfo(this);
		}
	}

}
