/*
 * Holds a request for the detail of one top-up payment record as a Wire message with three
 * REQUIRED string fields: cellphone, accessToken and snid, under tags 1 to 3. A caller fills the
 * nested Builder and calls build(), which checks that no field is null before creating the
 * immutable message. Equality and hashing use the same three fields, and the hash is cached after
 * its first computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 话费充值缴费记录详情查询 请求
 */
public final class QueryChargeCellphonePayRecordDetail extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE  = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_SNID       = "";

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
	 * 流水ID
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String snid;

    /**
     * This constructor takes positional Strings with no required-field check, so a null snid gets
     * through here but not through build().
     */
    public QueryChargeCellphonePayRecordDetail(String cellphone, String accessToken, String snid) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.snid = snid;
    }

    /**
     * The builder goes to the base class through setBuilder so any unknown fields gathered during
     * decoding travel with the message.
     */
    private QueryChargeCellphonePayRecordDetail(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.snid);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryChargeCellphonePayRecordDetail)) return false;
        QueryChargeCellphonePayRecordDetail o1 = (QueryChargeCellphonePayRecordDetail) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken)
             && equals(snid, o1.snid);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Fold order is cellphone, accessToken, then snid. With "a", "b" and "c" (97, 98, 99)
            // this gives 97*37+98 = 3687, then 3687*37+99 = 136518. An all-null message hashes to
            // 0 and is never cached, because 0 marks the unset state.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (snid != null ? snid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryChargeCellphonePayRecordDetail> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

		/**
		 * 流水ID
		 */
        public String snid;

        public Builder() {
        }

        /**
         * Copies all three values from an existing message so that one field, for example snid,
         * can be changed before a new build(). A null message gives an empty builder.
         */
        public Builder(QueryChargeCellphonePayRecordDetail message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.snid = message.snid;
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
		 * 流水ID
		 */
        public Builder snid(String snid) {
            this.snid = snid;
            return this;
        }

        @Override
        public QueryChargeCellphonePayRecordDetail build() {
            // Throws when cellphone, accessToken or snid is null, before any message is created.
            checkRequiredFields();
            return new QueryChargeCellphonePayRecordDetail(this);
        }
    }
}
