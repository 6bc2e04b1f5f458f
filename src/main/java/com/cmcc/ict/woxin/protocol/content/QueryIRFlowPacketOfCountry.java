/*
 * Represents a request for the international data packages of one country as a Wire message with
 * three REQUIRED string fields: cellphone, accessToken and countryCode, under tags 1 to 3. The
 * countryCode value is carried as given, with no format check in this code. Builder.build()
 * rejects any null field before calling the private constructor, while the public constructor
 * accepts nulls. Equality and the cached hash cover the three fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询国际流量包结构 请求
 */
public final class QueryIRFlowPacketOfCountry extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE  = "";
    public static final String DEFAULT_ACCESSTOKEN= "";
    public static final String DEFAULT_COUNTRYCODE= "";

	/**
	 * 手机号码
	 */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

	/**
	 * 登录验证串
	 */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

	/**
	 * 国家编码
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String countryCode;

    /**
     * The arguments are positional Strings. Passing countryCode in the wrong position compiles but
     * sends the values under the wrong tags.
     */
    public QueryIRFlowPacketOfCountry(String cellphone, String accessToken, String countryCode) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
    }

    /**
     * setBuilder carries the builder's base-class state, such as unknown decoded fields, into the
     * message.
     */
    private QueryIRFlowPacketOfCountry(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.countryCode);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryIRFlowPacketOfCountry)) return false;
        QueryIRFlowPacketOfCountry o1 = (QueryIRFlowPacketOfCountry) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken)
             && equals(countryCode, o1.countryCode);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The fold order is cellphone, accessToken, countryCode. For "a", "b", "c" the hash is
            // 3687*37+99 = 136518. An all-null message yields 0, which the cache treats as not
            // computed, so the hash is recomputed each time.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (countryCode != null ? countryCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryIRFlowPacketOfCountry> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

		/**
		 * 国家编码
		 */
        public String countryCode;

        public Builder() {
        }

        /**
         * Copying from a message lets a caller change, for example, only countryCode and build a
         * new request. A null message gives an empty builder.
         */
        public Builder(QueryIRFlowPacketOfCountry message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.countryCode = message.countryCode;
        }

		/**
		 * 手机号码
		 */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

		/**
		 * 登录验证串
		 */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

		/**
		 * 国家编码
		 */
        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        @Override
        public QueryIRFlowPacketOfCountry build() {
            // Throws if cellphone, accessToken or countryCode is null. An empty countryCode is not
            // rejected here.
            checkRequiredFields();
            return new QueryIRFlowPacketOfCountry(this);
        }
    }
}
