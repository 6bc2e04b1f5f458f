package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Represents a cellphone, an access token and a page value as an immutable Wire protobuf message
 * whose three string fields, tags 1 to 3, are all REQUIRED. Values flow from the nested Builder's
 * chained setters through build(). build() checks that none is null, then calls the private
 * constructor, which copies them into final fields and registers the builder with the Message
 * base. equals and a lazily cached hashCode both use these three fields in tag order.
 */
public final class GetActivityPrizeRecordInfo extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    public static final String DEFAULT_PAGE = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String accessToken;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String page;


    /**
     * Takes the values in tag order and does no required-field check, so nulls can enter through
     * this path.
     */
    public GetActivityPrizeRecordInfo(String cellphone, String accessToken, String page) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.page = page;
    }

    private GetActivityPrizeRecordInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.page);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetActivityPrizeRecordInfo)) {
            return false;
        }
        // Field by field, null-safe comparison; the first mismatch returns false.
        GetActivityPrizeRecordInfo o = (GetActivityPrizeRecordInfo) other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(page, o.page);
    }

    @Override
    public int hashCode() {
        // 0 marks the cache as empty, so a message whose fields hash to 0 is recomputed each time.
        // Example: page "1" (49) alone gives 0, 0, then 49.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetActivityPrizeRecordInfo> {

        public String cellphone;
        public String accessToken;
        public String page;

        public Builder() {
        }

        /**
         * Lets an existing message be edited into a new one; with null the builder starts with all
         * fields unset.
         */
        public Builder(GetActivityPrizeRecordInfo message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.page = message.page;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }
        public Builder page(String page) {
            this.page = page;
            return this;
        }

        @Override
        public GetActivityPrizeRecordInfo build() {
            // Throws while any of cellphone, accessToken or page is null, so all three setters
            // must be called.
            checkRequiredFields();
            return new GetActivityPrizeRecordInfo(this);
        }
    }

}
