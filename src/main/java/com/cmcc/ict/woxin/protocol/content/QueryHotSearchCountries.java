/*
 * Holds a request for hot-search countries as a Wire message with two REQUIRED string fields:
 * cellphone at tag 1 and accessToken at tag 2. Builder.build() checks that both are non-null
 * before constructing the immutable message. equals and hashCode use exactly these two fields, and
 * the hash is cached in the base class.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询热门搜索国家 请求
 */
public final class QueryHotSearchCountries extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE  = "";
    public static final String DEFAULT_ACCESSTOKEN= "";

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
     * There is no null check here. Only build() enforces the REQUIRED labels.
     */
    public QueryHotSearchCountries(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private QueryHotSearchCountries(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryHotSearchCountries)) return false;
        QueryHotSearchCountries o1 = (QueryHotSearchCountries) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For cellphone "a" and accessToken "b", 97*37+98 = 3687. Swapping the values gives
            // 98*37+97 = 3723, so field order affects the hash.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryHotSearchCountries> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

        public Builder() {
        }

        /**
         * A null message leaves both fields null. Otherwise the two values are taken as they are.
         */
        public Builder(QueryHotSearchCountries message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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

        @Override
        public QueryHotSearchCountries build() {
            checkRequiredFields();
            return new QueryHotSearchCountries(this);
        }
    }
}
