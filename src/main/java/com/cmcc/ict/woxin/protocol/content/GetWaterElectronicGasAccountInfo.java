/*
 * Defines a Wire protobuf request for a payment account, with six required string fields: phone
 * number, token, type, account number, company id and a save flag, at tags 1 to 6. Builder setters
 * each return the builder, so calls chain, and build() checks that all six are present before the
 * private constructor copies them along with the unknown fields. The public constructor takes the
 * same six values in tag order and checks nothing. equals and hashCode cover all six fields in
 * that same order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 
 *	请求数据：获取水电燃缴费账号信息
 */
public final class GetWaterElectronicGasAccountInfo extends Message {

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
	 * 类型 字符串 必填
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String type;
	/**
	 * 缴费编号
	 */
	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String account;
	/**
	 * 缴费公司ID 
	 */
	@ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
	public final String pubsysId;
	/**
	 * 是否保存该缴费账号 字符串 必填
	 */
	@ProtoField(tag = 6, type = Datatype.STRING, label = Label.REQUIRED)
	public final String save;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_ACCOUNT = "";
	public static final String DEFAULT_PUBSYSID = "";
	public static final String DEFAULT_SAVE = "";

	/**
	 * The arguments are positional and all strings, so swapping two of them, such as account and
	 * pubsysId, still compiles but stores wrong values.
	 */
	public GetWaterElectronicGasAccountInfo(String cellphone, String accessToken, String type, String account, String pubsysId, String save) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
		this.account = account;
		this.pubsysId = pubsysId;
		this.save = save;
	}

	private GetWaterElectronicGasAccountInfo(Builder builder) {
		// Passes the builder's values in the constructor's parameter order, then the unknown
		// fields.
		this(builder.cellphone, builder.accessToken, builder.type, builder.account, builder.pubsysId, builder.save);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<GetWaterElectronicGasAccountInfo> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String account;
		public String pubsysId;
		/**
		 * The save flag is a string, not a boolean; nothing here interprets it.
		 */
		public String save;

		public Builder() {
			super();
		}

		/**
		 * Copies all six fields, so build() on an unchanged copy yields an equal message.
		 */
		public Builder(GetWaterElectronicGasAccountInfo message) {
			super(message);
			if (message == null) return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.account = message.account;
			this.pubsysId = message.pubsysId;
			this.save = message.save;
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
		
		public Builder account(String account) {
			this.account = account;
			return this;
		}
		
		public Builder pubsysId(String pubsysId) {
			this.pubsysId = pubsysId;
			return this;
		}
		
		public Builder save(String save) {
			this.save = save;
			return this;
		}

		@Override
		public GetWaterElectronicGasAccountInfo build() {
			// Fails if any of the six fields is still null, including account, pubsysId and save.
			checkRequiredFields();
			return new GetWaterElectronicGasAccountInfo(this);
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == this) return true;
		if (!(anObject instanceof GetWaterElectronicGasAccountInfo)) return false;
		GetWaterElectronicGasAccountInfo request = (GetWaterElectronicGasAccountInfo) anObject;
		// The comparison stops at the first differing field, checked in declaration order.
		return equals(cellphone, request.cellphone)
				&& equals(accessToken, request.accessToken)
				&& equals(type, request.type)
				&& equals(account, request.account)
				&& equals(pubsysId, request.pubsysId)
				&& equals(save, request.save);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The first field is multiplied by 37 five times (69343957), and int arithmetic wraps
		// without error. For example, cellphone "a" alone gives 97*69343957 = 6726363829, which
		// wraps to -1863570763. With only save "1" set, the result is 49. A total of 0 is never
		// cached, so it is recomputed on each call.
		if (result == 0) {
			int hashCode = (cellphone != null ? cellphone.hashCode() : 0);
			hashCode = hashCode * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = hashCode * 37 + (type != null ? type.hashCode() : 0);
			hashCode = hashCode * 37 + (account != null ? account.hashCode() : 0);
			hashCode = hashCode * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
			hashCode = hashCode * 37 + (save != null ? save.hashCode() : 0);
			result = hashCode;
			this.hashCode = result;
		}
		return result;
	}
}
