/*
 * Holds an immutable Wire protobuf message of two required strings, a phone and a token, tagged 1
 * and 2. Builder collects the values through chained setters, and build() rejects it if either is
 * null before copying them into final fields. equals and hashCode depend on both fields in tag
 * order, with the hash cached on the base Message after its first nonzero value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetInfoCenterInfoLists extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Performs no required-field check, unlike the builder path.
     */
    public GetInfoCenterInfoLists( String cellphone,  String accessToken)
    {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetInfoCenterInfoLists(Builder builder) {
        this(builder.cellphone, builder.accessToken);

        // Runs after the field copy and passes the builder to the base Message so data beyond the
        // two fields, such as unknown fields, is retained.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof GetInfoCenterInfoLists)) return false;
        GetInfoCenterInfoLists o = (GetInfoCenterInfoLists) object;
        // The null-safe helper treats null equal only to null, so a message with a null token
        // differs from one with an empty token.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: cellphone "ab" (hash 97*31+98 = 3105) and a null token give 3105*37+0 =
            // 114885.
            result = cellphone != null ? cellphone.hashCode( ) : 0;
            result = result* 37+ (accessToken != null ? accessToken.hashCode( ) : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetInfoCenterInfoLists> {

        public  String cellphone;
        public  String accessToken;

        public Builder( ) {
            super( );
        }

        /**
         * A null message yields an empty builder. Otherwise the copied values can be changed
         * without affecting the source message.
         */
        public Builder(final GetInfoCenterInfoLists message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;

        }

        public final Builder cellphone(final String cellphone){
            this.cellphone = cellphone;
            return this;
        }

        public final Builder accessToken(final String accessToken){
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public GetInfoCenterInfoLists build() {
            // Fails while either field is null. Any non-null string, including an empty one,
            // passes.
            checkRequiredFields();
            return new GetInfoCenterInfoLists(this);
        }
    }
}
