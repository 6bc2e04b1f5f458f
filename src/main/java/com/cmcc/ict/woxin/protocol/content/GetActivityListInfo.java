package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wraps a cellphone and an access token as an immutable Wire protobuf message whose two string
 * fields, tags 1 and 2, are both REQUIRED. The nested Builder sets them through chained calls.
 * build() rejects the builder while either field is null, then copies both into the final fields
 * through the private constructor.
 */
public final class GetActivityListInfo extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String accessToken;


    /**
     * No null check here; only build() enforces the two REQUIRED labels.
     */
    public GetActivityListInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetActivityListInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetActivityListInfo)) {
            return false;
        }
        GetActivityListInfo o = (GetActivityListInfo) other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed. Example:
        // cellphone "a" (97) and accessToken "b" (98) give 97*37 + 98 = 3687.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetActivityListInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * A null source yields an empty builder; otherwise both values are copied.
         */
        public Builder(GetActivityListInfo message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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
        public GetActivityListInfo build() {
            // Throws unless both cellphone and accessToken have been set.
            checkRequiredFields();
            return new GetActivityListInfo(this);
        }
    }

}
