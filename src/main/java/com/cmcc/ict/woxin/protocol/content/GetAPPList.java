package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Describes a request made of a cellphone, an access token and a page value as an immutable Wire
 * protobuf message with three REQUIRED string fields, tags 1 to 3. The nested Builder collects the
 * values. build() validates that all three are set before the private constructor copies them and
 * registers the builder with the Message base. equals compares the three fields null-safely, and
 * hashCode folds them with multiplier 37 and caches the result.
 */
public final class GetAPPList extends Message {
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
     * Positional constructor in tag order; it skips the required-field check that build()
     * performs.
     */
    public GetAPPList(String cellphone, String accessToken, String page) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.page = page;
    }

    private GetAPPList(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.page);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetAPPList)) {
            return false;
        }
        GetAPPList o = (GetAPPList) other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(page, o.page);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not computed. Example: cellphone null, accessToken null, page "2" (hash
        // 50) gives 0, then 0, then 0*37 + 50 = 50.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetAPPList> {

        public String cellphone;
        public String accessToken;
        public String page;

        public Builder() {
        }

        /**
         * Copies the three values from an existing message; a null message leaves all of them
         * null.
         */
        public Builder(GetAPPList message) {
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
        public GetAPPList build() {
            // Throws if cellphone, accessToken or page is still null.
            checkRequiredFields();
            return new GetAPPList(this);
        }
    }

}
