/*
 * Immutable Wire protobuf message for a coin-plunder statistics request. It holds a phone number,
 * a token and a page, all required strings under tags 1 to 3. Callers set the fields on the
 * Builder and call build(), which checks all three before construction. Equality and the cached
 * hash combine the three fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 获取抢夺金币统计的命令部分
 */
public final class GetPlunderCoinStatistic extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    /**
     * The page default is an empty string like the others, and neither constructor substitutes it.
     */
    public static final String DEFAULT_PAGE = "";

    /** 手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 短时令牌 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /** 获取第几页 */
    @ProtoField(tag = 3, type = STRING, label = Label.REQUIRED)
    public final String page;

    /**
     * The page is kept as a string, so callers must format the page number themselves. Nothing
     * here checks that it is numeric or non-null.
     */
    public GetPlunderCoinStatistic(String cellphone, String accessToken, String page){
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.page = page;
    }

    private GetPlunderCoinStatistic(Builder builder){
        this(builder.cellphone, builder.accessToken, builder.page);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj){
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetPlunderCoinStatistic)) {
            return false;
        }
        GetPlunderCoinStatistic other = (GetPlunderCoinStatistic) obj;
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
                && equals(page, other.page);
    }

    @Override
    public int hashCode(){
        int result = hashCode;
        if (result == 0) {
            // Worked example: cellphone "a" (97), token "b" (98) and page "1" (49) give 97*37+98 =
            // 3687, then 3687*37+49 = 136468, which is cached.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetPlunderCoinStatistic> {

        public String cellphone;
        public String accessToken;
        public String page;

        public Builder(){
        }

        /**
         * Copies the three fields for editing. A null message leaves all of them null.
         */
        public Builder(GetPlunderCoinStatistic message){
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
            page = message.page;
        }

        public Builder cellphone(String cellphone){
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken){
            this.accessToken = accessToken;
            return this;
        }

        public Builder page(String page){
            this.page = page;
            return this;
        }

        @Override
        public GetPlunderCoinStatistic build(){
            // Throws if cellphone, accessToken or page is still null.
            checkRequiredFields();
            return new GetPlunderCoinStatistic(this);
        }
    }

}
