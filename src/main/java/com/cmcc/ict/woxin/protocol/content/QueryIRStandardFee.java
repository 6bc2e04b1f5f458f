/*
 * Carries a request for standard international call rates between two countries as a Wire message
 * with four REQUIRED string fields: cellphone, accessToken, fromCountryCode and toCountryCode,
 * under tags 1 to 4. The two country codes share a type and sit next to each other, so their order
 * matters both in the constructor and on the wire. Builder.build() checks that all four are
 * non-null. The public constructor does no check. Equality and the cached hash cover all four
 * fields in declaration order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询国际标准资费结构 请求
 */
public final class QueryIRStandardFee extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE       = "";
    public static final String DEFAULT_ACCESSTOKEN     = "";
    /**
     * An unset Builder field remains null instead of taking one of these defaults, and build()
     * then fails.
     */
    public static final String DEFAULT_FROMCOUNTRYCODE = "";
    public static final String DEFAULT_TOCOUNTRYCODE   = "";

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
	 * 拨出国家代码
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String fromCountryCode;

	/**
	 * 接收国家代码
	 */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String toCountryCode;

    /**
     * fromCountryCode comes before toCountryCode. Swapping them compiles and silently reverses the
     * direction of the query.
     */
    public QueryIRStandardFee(String cellphone, String accessToken, String fromCountryCode, String toCountryCode) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.fromCountryCode = fromCountryCode;
        this.toCountryCode = toCountryCode;
    }

    /**
     * setBuilder keeps the builder's base-class state, such as unknown decoded fields, with the
     * message.
     */
    private QueryIRStandardFee(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.fromCountryCode, builder.toCountryCode);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryIRStandardFee)) return false;
        QueryIRStandardFee o1 = (QueryIRStandardFee) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken)
             && equals(fromCountryCode, o1.fromCountryCode)
             && equals(toCountryCode, o1.toCountryCode);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Because the fields fold in order, the direction of the codes changes the hash. With
            // cellphone "a", accessToken "b", from "c" and to "d", the result is 5051266. With
            // from "d" and to "c", it is 3687*37+100 = 136519, then 136519*37+99 = 5051302.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (fromCountryCode != null ? fromCountryCode.hashCode() : 0);
            result = result * 37 + (toCountryCode != null ? toCountryCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryIRStandardFee> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

		/**
		 * 拨出国家代码
		 */
        public String fromCountryCode;

		/**
		 * 接收国家代码
		 */
        public String toCountryCode;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise all four values are copied, so one
         * direction can be flipped before rebuilding.
         */
        public Builder(QueryIRStandardFee message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.fromCountryCode = message.fromCountryCode;
            this.toCountryCode = message.toCountryCode;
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
		 * 拨出国家代码
		 */
        public Builder fromCountryCode(String fromCountryCode) {
            this.fromCountryCode = fromCountryCode;
            return this;
        }

		/**
		 * 接收国家代码
		 */
        public Builder toCountryCode(String toCountryCode) {
            this.toCountryCode = toCountryCode;
            return this;
        }

        @Override
        public QueryIRStandardFee build() {
            // Throws when any of the four fields is null, and before construction, so no partial
            // message exists.
            checkRequiredFields();
            return new QueryIRStandardFee(this);
        }
    }
}
