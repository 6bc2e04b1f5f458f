/*
 * Represents a request for a traffic-violation picture as a Wire message with five REQUIRED string
 * fields. Here carNum, carType and illegalId take tags 1 to 3, and cellphone and accessToken take
 * tags 4 and 5. Builder.build() runs the required-field check and then builds the immutable
 * message, while the public constructor accepts any values. Equality and the cached hash follow
 * the same five-field order as the tags.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 查询违章图片 请求
 */
public final class QueryIllegalPicture extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The Builder does not fill in these empty defaults. An unset field stays null and is rejected
     * by build().
     */
    public static final String DEFAULT_CARNUM       = "";
    public static final String DEFAULT_CARTYPE      = "";
    public static final String DEFAULT_ILLEGALID    = "";
    public static final String DEFAULT_CELLPHONE    = "";
    public static final String DEFAULT_ACCESSTOKEN  = "";

	/**
	 * 汽车牌照号码
	 */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String carNum;

	/**
	 * 汽车号码类型
	 */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String carType;

	/**
	 * 违章记录标识
	 */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String illegalId;

	/**
	 * 手机号码
	 */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String cellphone;

	/**
	 * 登录验证串
	 */
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * The parameter order follows the tag order, with the car fields first and cellphone and
     * accessToken last. Because every parameter is a String, a misplaced argument still compiles.
     */
    public QueryIllegalPicture(String carNum, String carType, String illegalId, String cellphone, String accessToken) {
        this.carNum = carNum;
        this.carType = carType;
        this.illegalId = illegalId;
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    /**
     * setBuilder lets the Wire base class attach the builder's unknown fields to the message.
     */
    private QueryIllegalPicture(Builder builder) {
        this(builder.carNum, builder.carType, builder.illegalId, builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
	public boolean equals(Object o) {
        // Identity short-circuits first. Then all five fields are compared with the null-safe
        // static equals.
        if (o == this) return true;
        if (!(o instanceof QueryIllegalPicture)) return false;
        QueryIllegalPicture o1 = (QueryIllegalPicture) o;
        return equals(carNum, o1.carNum)
             && equals(carType, o1.carType)
             && equals(illegalId, o1.illegalId)
             && equals(cellphone, o1.cellphone)
             && equals(accessToken, o1.accessToken);
    }

    @Override
	public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The fold starts from carNum rather than cellphone. With "a" through "e" (97 to 101),
            // the hash runs 3687, 136518, 5051266, then 5051266*37+101 = 186896943. Int overflow
            // on longer strings just wraps. An all-null message stays at 0 and is recomputed on
            // each call.
            result = carNum != null ? carNum.hashCode() : 0;
            result = result * 37 + (carType != null ? carType.hashCode() : 0);
            result = result * 37 + (illegalId != null ? illegalId.hashCode() : 0);
            result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryIllegalPicture> {

		/**
		 * 汽车牌照号码
		 */
        public String carNum;

		/**
		 * 汽车号码类型
		 */
        public String carType;

		/**
		 * 违章记录标识
		 */
        public String illegalId;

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
         * Copying a message and changing only illegalId is a way to ask for another record of the
         * same car. A null message gives an empty builder.
         */
        public Builder(QueryIllegalPicture message) {
            super(message);
            if (message == null) return;
            this.carNum = message.carNum;
            this.carType = message.carType;
            this.illegalId = message.illegalId;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
        }

		/**
		 * 汽车牌照号码
		 */
        public Builder carNum(String carNum) {
            this.carNum = carNum;
            return this;
        }

		/**
		 * 汽车号码类型
		 */
        public Builder carType(String carType) {
            this.carType = carType;
            return this;
        }

		/**
		 * 违章记录标识
		 */
        public Builder illegalId(String illegalId) {
            this.illegalId = illegalId;
            return this;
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
        public QueryIllegalPicture build() {
            // Throws if any of carNum, carType, illegalId, cellphone or accessToken is null. An
            // empty string passes this check.
            checkRequiredFields();
            return new QueryIllegalPicture(this);
        }
    }
}
