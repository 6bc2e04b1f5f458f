/*
 * Immutable Wire protobuf message with nine required string fields under tags 1 to 9: cellphone,
 * accessToken, type, city, name, accountid, chargeCellphone, chargeFee and payFee, the two amounts
 * being held as strings. Instances come from the public nine-argument constructor or from the
 * nested Builder, whose build checks all nine fields before delegating to a private constructor.
 * equals and hashCode cover exactly these nine fields, and the hash is cached after the first
 * nonzero result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 话费充值消息
 */
public final class ChargeCellphoneBill extends Message {

    /**
     * Default values for the nine string fields; neither constructor nor the builder applies them,
     * so an unset field stays null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_ACCOUNTID = "";
    public static final String DEFAULT_CHARGECELLPHONE = "";
    public static final String DEFAULT_CHARGEFEE = "";
    public static final String DEFAULT_PAYFEE = "";

    private static final long serialVersionUID = 0L;

    /**
     * 手机号码
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    /**
     * 令牌
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * 类型
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    /**
     * 所在城市
     */
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String city;

    /**
     * 名称
     */
    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String name;

    /**
     * 账号 ID
     */
    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String accountid;

    /**
     * 充值号码
     */
    @ProtoField(tag = 7, type = STRING, label = REQUIRED)
    public final String chargeCellphone;

    /**
     * 充值额度
     */
    @ProtoField(tag = 8, type = STRING, label = REQUIRED)
    public final String chargeFee;

    /**
     * 支付额度
     */
    @ProtoField(tag = 9, type = STRING, label = REQUIRED)
    public final String payFee;

    /**
     * Arguments follow tag order 1 to 9, and because all are strings a swapped pair such as
     * chargeFee and payFee still compiles; no required-field check is done here.
     */
    public ChargeCellphoneBill(String cellphone, String accessToken, String type, String city, String name, String accountid, String chargeCellphone, String chargeFee, String payFee) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.city = city;
        this.name = name;
        this.accountid = accountid;
        this.chargeCellphone = chargeCellphone;
        this.chargeFee = chargeFee;
        this.payFee = payFee;
    }

    private ChargeCellphoneBill(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.city, builder.name, builder.accountid, builder.chargeCellphone, builder.chargeFee, builder.payFee);
        // Must follow this(...), since Java allows nothing before it; it passes the builder to
        // Wire's Message base class for state that class tracks beyond the nine declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChargeCellphoneBill)) return false;
        ChargeCellphoneBill other = (ChargeCellphoneBill) o;
        // Compares field by field with Message's null-tolerant equals helper, stopping at the
        // first difference; only the nine declared fields take part.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(type, other.type)
                && equals(city, other.city)
                && equals(name, other.name)
                && equals(accountid, other.accountid)
                && equals(chargeCellphone, other.chargeCellphone)
                && equals(chargeFee, other.chargeFee)
                && equals(payFee, other.payFee);
    }

    @Override
    public int hashCode() {
        // Folds the fields in tag order as result * 37 + hash, with 0 for null, and caches the sum
        // in Message's hashCode field. With cellphone "a" (97), payFee "1" (49) and the rest null,
        // 97 is multiplied by 37 eight times and wraps around in int arithmetic before 49 is
        // added, which is allowed. An all-null message hashes to 0, which looks uncached and is
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (accountid != null ? accountid.hashCode() : 0);
            result = result * 37 + (chargeCellphone != null ? chargeCellphone.hashCode() : 0);
            result = result * 37 + (chargeFee != null ? chargeFee.hashCode() : 0);
            result = result * 37 + (payFee != null ? payFee.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area: its fields are public and may be set directly or through the chained
     * setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<ChargeCellphoneBill> {

        public String cellphone;
        public String accessToken;
        public String type;
        public String city;
        public String name;
        public String accountid;
        public String chargeCellphone;
        public String chargeFee;
        public String payFee;

        public Builder() {
        }

        /**
         * With a null message every field stays null; otherwise the nine values are copied so a
         * caller can change some and build a new message.
         */
        public Builder(ChargeCellphoneBill message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.city = message.city;
            this.name = message.name;
            this.accountid = message.accountid;
            this.chargeCellphone = message.chargeCellphone;
            this.chargeFee = message.chargeFee;
            this.payFee = message.payFee;
        }

        /**
         * 手机号码
         */
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        /**
         * 令牌
         */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * 类型
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * 所在城市
         */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * 名称
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * 账号 ID
         */
        public Builder accountid(String accountid) {
            this.accountid = accountid;
            return this;
        }

        /**
         * 充值号码
         */
        public Builder chargeCellphone(String chargeCellphone) {
            this.chargeCellphone = chargeCellphone;
            return this;
        }

        /**
         * 充值额度
         */
        public Builder chargeFee(String chargeFee) {
            this.chargeFee = chargeFee;
            return this;
        }

        /**
         * 支付额度
         */
        public Builder payFee(String payFee) {
            this.payFee = payFee;
            return this;
        }

        @Override
        public ChargeCellphoneBill build() {
            // Throws if any of the nine REQUIRED fields is still null; only after that passes does
            // the private constructor run.
            checkRequiredFields();
            return new ChargeCellphoneBill(this);
        }
    }
}
