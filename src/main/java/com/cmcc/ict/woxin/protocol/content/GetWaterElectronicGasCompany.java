/*
 * Defines a Wire protobuf request for the company list, carrying a phone number, an access token
 * and a type string as required fields at tags 1 to 3. The Builder collects the values, and
 * build() checks them before the private constructor copies them and the builder's unknown fields.
 * The finished message does not change, and equality and hashing depend only on the three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取公司列表
 */
public final class GetWaterElectronicGasCompany extends Message {

	private static final long serialVersionUID = 0L;
	/**
	 * 电话号码 字符串 必填
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	/**
	 * 令牌 字符串 必填
	 */
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	/**
	 * 电费/水费/气费 字符串 必填
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String type;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";

	/**
	 * Stores the type string as given; nothing here checks which type values are accepted.
	 */
	public GetWaterElectronicGasCompany(String cellphone, String accessToken, String type) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
	}

	private GetWaterElectronicGasCompany(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetWaterElectronicGasCompany> {

		public String cellphone;
		public String accessToken;
		public String type;

		public Builder() {
			super();
		}

		/**
		 * A builder seeded this way keeps the source message's type unless type() is called again.
		 */
		public Builder(GetWaterElectronicGasCompany message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		
		/**
		 * Returns the same builder so that setters can be chained before build().
		 */
		public Builder type(String type) {
			this.type = type;
			return this;
		}

		@Override
		public GetWaterElectronicGasCompany build() {
			// A missing type, like a missing phone number or token, makes building fail here.
			checkRequiredFields();
			return new GetWaterElectronicGasCompany(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetWaterElectronicGasCompany)) return false;
		GetWaterElectronicGasCompany request = (GetWaterElectronicGasCompany) anObject;
		// Two requests differ if their type strings differ, even when the phone number and token
		// match.
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken)
				&& equals(type, request.type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: cellphone "a" (97) with the other fields null gives 97, then 3589, then 132793.
		// A result of 0 leaves the cache empty.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = hashCode * 37 + (type != null ? type.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
