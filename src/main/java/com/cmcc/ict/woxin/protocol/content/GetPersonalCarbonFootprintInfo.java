/*
 * Immutable Wire protobuf message for a carbon-footprint request. It carries a phone number (tag
 * 1) and the login token (tag 2), both required strings. Instances come either from the public
 * constructor or from Builder.build(), and only build() checks that both fields are present. Hash
 * and equality depend on exactly these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取用户碳足迹信息的命令部分
 */
public final class GetPersonalCarbonFootprintInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    /** 手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 登录短时令牌 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /**
     * Stores the arguments unchanged and checks nothing, so a null token is accepted here.
     */
    public GetPersonalCarbonFootprintInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetPersonalCarbonFootprintInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPersonalCarbonFootprintInfo)) {
            return false;
        }
        GetPersonalCarbonFootprintInfo other = (GetPersonalCarbonFootprintInfo) obj;
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        // A value of 0 triggers computation. The result is cellphone's hash times 37 plus the
        // token's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPersonalCarbonFootprintInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * Starts from an existing message so fields can be replaced. A null message gives an empty
         * builder.
         */
        public Builder(GetPersonalCarbonFootprintInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public GetPersonalCarbonFootprintInfo build() {
            // Throws if either required field is unset, so only complete builders reach the
            // private constructor.
            checkRequiredFields();
            return new GetPersonalCarbonFootprintInfo(this);
        }
    }

}
