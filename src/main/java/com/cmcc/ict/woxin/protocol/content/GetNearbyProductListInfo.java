/*
 * Immutable Wire protobuf message for a nearby-product list request. It holds a phone number, a
 * short-lived token, a type, x and y coordinates, a radius and a page number, all as required
 * strings under tags 1 to 7. Callers fill the nested Builder through its chained setters and then
 * call build(). build() checks that every required field is set before passing the builder to the
 * private constructor. Equality and the cached hash cover all seven fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取附近商品列表
 */
public final class GetNearbyProductListInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults, one per field. Neither constructor substitutes them for null, so an
     * unset field stays null.
     */
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_X = "";
    public static final String DEFAULT_Y = "";
    public static final String DEFAULT_RADIUS = "";
    public static final String DEFAULT_SN = "";

    /** 用户手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 短时令牌 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /** 类型 */
    @ProtoField(tag = 3, type = STRING, label = Label.REQUIRED)
    public final String type;

    /** x 坐标值 */
    @ProtoField(tag = 4, type = STRING, label = Label.REQUIRED)
    public final String x;

    /** y 坐标值 */
    @ProtoField(tag = 5, type = STRING, label = Label.REQUIRED)
    public final String y;

    /** 获取周边数据半径 */
    @ProtoField(tag = 6, type = STRING, label = Label.REQUIRED)
    public final String radius;

    /** 返回列表页码 */
    @ProtoField(tag = 7, type = STRING, label = Label.REQUIRED)
    public final String sn;

    /**
     * Stores the seven values exactly as given. It skips the required-field check that build()
     * runs, so nulls can get through on this path.
     */
    public GetNearbyProductListInfo(String cellphone, String accessToken, String type, String x, String y,
            String radius, String sn) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.sn = sn;
    }

    private GetNearbyProductListInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.x, builder.y, builder.radius, builder.sn);
        // Runs after the delegating this(...) call has set every field, and hands the builder to
        // the Wire base class so it can keep what the builder carries, such as unknown fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetNearbyProductListInfo)) {
            return false;
        }
        GetNearbyProductListInfo other = (GetNearbyProductListInfo) obj;
        // Compares each field with the base class's null-safe equals helper, so null matches null.
        // The && chain stops at the first field that differs.
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
                && equals(type, other.type) && equals(x, other.x) && equals(y, other.y)
                && equals(radius, other.radius) && equals(sn, other.sn);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class, and 0 means not yet computed. A message whose
        // fields are all null hashes to 0, so it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in declaration order as result*37 plus the next field's hash, with
            // null counting as 0. Reordering these lines changes the hash value, though equality
            // stays the same.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (x != null ? x.hashCode() : 0);
            result = result * 37 + (y != null ? y.hashCode() : 0);
            result = result * 37 + (radius != null ? radius.hashCode() : 0);
            result = result * 37 + (sn != null ? sn.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder for the seven fields. Its public fields and setters can be set in any order
     * before build().
     */
    public static final class Builder extends Message.Builder<GetNearbyProductListInfo> {

        public String cellphone;
        public String accessToken;
        public String type;
        public String x;
        public String y;
        public String radius;
        public String sn;

        public Builder() {
        }

        /**
         * Copies a message's fields so they can be edited. A null message leaves every field null,
         * and build() then throws until all seven are set.
         */
        public Builder(GetNearbyProductListInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
            type = message.type;
            x = message.x;
            y = message.y;
            radius = message.radius;
            sn = message.sn;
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

        public Builder x(String x) {
            this.x = x;
            return this;
        }

        public Builder y(String y) {
            this.y = y;
            return this;
        }

        public Builder radius(String radius) {
            this.radius = radius;
            return this;
        }

        public Builder sn(String sn) {
            this.sn = sn;
            return this;
        }

        @Override
        public GetNearbyProductListInfo build() {
            // Throws if any REQUIRED field is still null. As a result, the private constructor
            // only ever sees a builder with all seven fields set.
            checkRequiredFields();
            return new GetNearbyProductListInfo(this);
        }
    }

}
