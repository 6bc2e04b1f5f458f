/*
 * Carries a request for querying phone-bill top-up payment records as a Wire protocol-buffer
 * message with five string fields, all labelled REQUIRED, under tags 1 to 5. The intended path is
 * to fill the nested Builder and call build(), which runs the required-field check and then passes
 * the builder to the private constructor. The public constructor takes the values directly and
 * does no check. Each instance is immutable, compares by value across the five fields, and
 * computes its hash code once and stores it in the base class's hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 话费充值缴费查询 请求
 */
public final class QueryChargeCellphonePayRecord extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * An unset Builder field stays null rather than taking one of these values, so build() still
     * rejects it.
     */
    public static final String DEFAULT_CELLPHONE  = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE       = "";
    public static final String DEFAULT_DATE       = "";
    public static final String DEFAULT_DATETYPE   = "";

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
	 * 支付类型
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

	/**
	 * 查询日期
	 */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String date;

	/**
	 * 查询类型
	 */
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String dateType;

    /**
     * Arguments are positional and all Strings, so swapped values still compile. Unlike build(),
     * this constructor runs no required-field check, so nulls are accepted here.
     */
    public QueryChargeCellphonePayRecord(String cellphone, String accessToken, String type, String date, String dateType) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.date = date;
        this.dateType = dateType;
    }

    /**
     * setBuilder passes the builder to the Wire base class so that state kept there, such as
     * unknown fields read while decoding, stays with the message.
     */
    private QueryChargeCellphonePayRecord(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.date, builder.dateType);
        setBuilder(builder);
    }

    /**
     * Each field is compared with the base class's null-safe static equals, so two null fields
     * count as equal. Unknown fields play no part in the result.
     */
    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryChargeCellphonePayRecord)) return false;
        QueryChargeCellphonePayRecord o1 = (QueryChargeCellphonePayRecord) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken)
             && equals(type, o1.type)
             && equals(date, o1.date)
             && equals(dateType, o1.dateType);
    }

    @Override
	public int hashCode() {
        // Zero means the hash has not been computed yet. Fields fold in declaration order as
        // result*37 + fieldHash, with null counted as 0. For example, cellphone "a" (97) and
        // accessToken "b" (98) with the other three null give 3687, then 136419, then 5047503,
        // then 186757611. If every field is null the result is 0, so it is recomputed on each
        // call. Int overflow simply wraps.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (date != null ? date.hashCode() : 0);
            result = result * 37 + (dateType != null ? dateType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryChargeCellphonePayRecord> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

		/**
		 * 支付类型
		 */
        public String type;

		/**
		 * 查询日期
		 */
        public String date;

		/**
		 * 查询类型
		 */
        public String dateType;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor.
         */
        public Builder(QueryChargeCellphonePayRecord message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.date = message.date;
            this.dateType = message.dateType;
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
		 * 支付类型
		 */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

		/**
		 * 查询日期
		 */
        public Builder date(String date) {
            this.date = date;
            return this;
        }

		/**
		 * 查询类型
		 */
        public Builder dateType(String dateType) {
            this.dateType = dateType;
            return this;
        }

        @Override
        public QueryChargeCellphonePayRecord build() {
            // checkRequiredFields throws if any REQUIRED-labelled field is still null, so a partly
            // filled builder never yields a message.
            checkRequiredFields();
            return new QueryChargeCellphonePayRecord(this);
        }
    }
}
