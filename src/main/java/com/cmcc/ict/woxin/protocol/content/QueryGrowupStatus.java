/*
 * Represents a request for a growth status as a Wire message with four REQUIRED string fields:
 * cellphone, accessToken, isOther and otherCellphone. isOther is a plain String; nothing here
 * parses it or ties it to otherCellphone, so the two are set and sent independently. Messages are
 * created through Builder.build(), which checks that every field is non-null, or through the
 * unchecked public constructor. Equality covers all four fields, and the hash is cached in the
 * base class after its first use.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询成长状态 请求
 */
public final class QueryGrowupStatus extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE       = "";
    public static final String DEFAULT_ACCESSTOKEN     = "";
    /**
     * These empty strings are not applied by the Builder. An unset field stays null and causes
     * build() to fail.
     */
    public static final String DEFAULT_ISOTHER         = "";
    public static final String DEFAULT_OTHERCELLPHONE  = "";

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
	 * 是否是对端人
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String isOther;

	/**
	 * 对端号码
	 */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String otherCellphone;

    /**
     * The order is cellphone, accessToken, isOther, otherCellphone, and all are Strings, so mixing
     * up the two phone numbers still compiles. No null check happens here.
     */
    public QueryGrowupStatus(String cellphone, String accessToken, String isOther, String otherCellphone) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.isOther = isOther;
        this.otherCellphone = otherCellphone;
    }

    /**
     * setBuilder lets the Wire base class keep the builder's unknown fields with the new message.
     */
    private QueryGrowupStatus(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.isOther, builder.otherCellphone);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryGrowupStatus)) return false;
        QueryGrowupStatus o1 = (QueryGrowupStatus) o;
        return equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken)
             && equals(isOther, o1.isOther)
             && equals(otherCellphone, o1.otherCellphone);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Hash fields fold in order as result*37 + fieldHash, with null as 0. With values "a",
            // "b", "c" and "d" this gives 3687, then 136518, then 136518*37+100 = 5051266.
            // Reordering the folds would change every hash but not equality.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (isOther != null ? isOther.hashCode() : 0);
            result = result * 37 + (otherCellphone != null ? otherCellphone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryGrowupStatus> {

		/**
		 * 手机号码
		 */
        public String cellphone;

		/**
		 * 登录验证串
		 */
        public String accessToken;

		/**
		 * 是否是对端人
		 */
        public String isOther;

		/**
		 * 对端号码
		 */
        public String otherCellphone;

        public Builder() {
        }

        /**
         * Starts from an existing message's four values, so, for example, otherCellphone can be
         * replaced while the rest are kept. A null argument leaves all fields null.
         */
        public Builder(QueryGrowupStatus message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.isOther = message.isOther;
            this.otherCellphone = message.otherCellphone;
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
		 * 是否是对端人
		 */
        public Builder isOther(String isOther) {
            this.isOther = isOther;
            return this;
        }

		/**
		 * 对端号码
		 */
        public Builder otherCellphone(String otherCellphone) {
            this.otherCellphone = otherCellphone;
            return this;
        }

        @Override
        public QueryGrowupStatus build() {
            // Fails if any of the four fields is null. An empty isOther passes, because only null
            // is rejected.
            checkRequiredFields();
            return new QueryGrowupStatus(this);
        }
    }
}
