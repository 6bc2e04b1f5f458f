/*
 * Holds an immutable Wire protobuf message carrying just a phone and a token, both required, under
 * tags 1 and 2. Builder.build() enforces that both are non-null, while the public constructor does
 * not. Value equality and the cached hash cover the two fields in order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetHeadListInfo extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * No null check is made here. Only build() validates.
     */
    public GetHeadListInfo( String cellphone,  String accessToken)
    {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetHeadListInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof GetHeadListInfo)) return false;
        GetHeadListInfo o = (GetHeadListInfo) object;
        // Both fields must match, and a pair of nulls counts as a match.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: cellphone "a" (hash 97) and accessToken "b" (hash 98) give 97*37+98 = 3687,
            // which is stored in the cache. Swapping the two values gives 98*37+97 = 3723, so
            // field order matters.
            result = cellphone != null ? cellphone.hashCode( ) : 0;
            result = result* 37+ (accessToken != null ? accessToken.hashCode( ) : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHeadListInfo> {

        public  String cellphone;
        public  String accessToken;

        public Builder( ) {
            super( );
        }

        /**
         * Copies both fields from an existing message. A null message yields an empty builder.
         */
        public Builder(final GetHeadListInfo message) {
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
        public GetHeadListInfo build() {
            // Fails unless both fields are non-null. The built message keeps its own copies of the
            // references, so later builder changes do not affect it.
            checkRequiredFields();
            return new GetHeadListInfo(this);
        }
    }
}
