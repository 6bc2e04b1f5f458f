/*
 * Holds an immutable Wire protobuf message of two required strings, a phone and a token, under
 * tags 1 and 2. Instances come from the unchecked public constructor or from Builder.build(),
 * which refuses a builder with either field null. equals compares both fields null-safely, and
 * hashCode combines them with a factor of 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetIRHomePageInfo extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Stores both arguments as given. A null here is only rejected if the message later goes
     * through a builder's build().
     */
    public GetIRHomePageInfo( String cellphone,  String accessToken)
    {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetIRHomePageInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);

        // Keeps the builder's extra data, such as unknown fields, with the message. It runs after
        // the fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof GetIRHomePageInfo)) return false;
        GetIRHomePageInfo o = (GetIRHomePageInfo) object;
        // Another message of the same class with equal phone and token compares equal regardless
        // of identity.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, a null cellphone with accessToken "b" gives 0*37+98 = 98. A result of 0
            // is never cached and is recomputed on each call.
            result = cellphone != null ? cellphone.hashCode( ) : 0;
            result = result* 37+ (accessToken != null ? accessToken.hashCode( ) : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetIRHomePageInfo> {

        public  String cellphone;
        public  String accessToken;

        public Builder( ) {
            super( );
        }

        /**
         * A null message returns early and leaves both fields null, ready for the setters.
         */
        public Builder(final GetIRHomePageInfo message) {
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
        public GetIRHomePageInfo build() {
            // Checks that both REQUIRED fields are non-null before constructing, then returns a
            // fresh message each call.
            checkRequiredFields();
            return new GetIRHomePageInfo(this);
        }
    }
}
