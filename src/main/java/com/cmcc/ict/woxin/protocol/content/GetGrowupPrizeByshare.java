/*
 * Holds an immutable Wire protobuf message of four required strings: a phone, a token, and two
 * further values named ext1 and ext2. It is built either through the public constructor, which
 * stores arguments unchecked, or through Builder.build(), which first requires all four fields to
 * be non-null. equals and hashCode compare the four fields in tag order, and the hash is cached
 * after its first nonzero result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetGrowupPrizeByshare extends Message {

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_EXT1 = "";
    public static final String DEFAULT_EXT2 = "";

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Datatype.STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = Datatype.STRING, label = REQUIRED)
    public final String ext1;

    @ProtoField(tag = 4, type = Datatype.STRING, label = REQUIRED)
    public final String ext2;

    /**
     * Bypasses the required-field check, so nulls given here reach the message.
     */
    public GetGrowupPrizeByshare( String cellphone,  String accessToken,
             String ext1,  String ext2)
    {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    private GetGrowupPrizeByshare(Builder builder) {
        // Fields are copied from the builder first, then setBuilder keeps the builder's extra data
        // such as unknown fields.
        this(builder.cellphone, builder.accessToken, builder.ext1, builder.ext2);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof GetGrowupPrizeByshare)) return false;
        GetGrowupPrizeByshare o = (GetGrowupPrizeByshare) object;
        // The comparison is null-safe per field and stops at the first mismatch.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(ext1, o.ext1)
                && equals(ext2, o.ext2) ;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Worked example with one-letter values "a", "b", "c", "d" (String hashes 97, 98, 99,
            // 100): ((97*37+98)*37+99)*37+100 = 4916742. A null field adds 0 at its step.
            result = cellphone != null ? cellphone.hashCode( ) : 0;
            result = result*37+ (accessToken != null ? accessToken.hashCode( ) : 0);
            result = result*37+ (ext1 != null ? ext1.hashCode( ) : 0);
            result = result*37+ (ext2 != null ? ext2.hashCode( ) : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGrowupPrizeByshare> {

        public  String cellphone;
        public  String accessToken;
        public  String ext1;
        public  String ext2;

        public Builder( ) {
            super( );
        }

        /**
         * A null message leaves every field null. Otherwise the values are copied so the new
         * builder can diverge from the source.
         */
        public Builder(final GetGrowupPrizeByshare message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.ext1 = message.ext1;
            this.ext2 = message.ext2;
        }

        public final Builder cellphone(final String cellphone){
            this.cellphone = cellphone;
            return this;
        }

        public final Builder accessToken(final String accessToken){
            this.accessToken = accessToken;
            return this;
        }

        public final Builder ext1(final String ext1){
            this.ext1 = ext1;
            return this;
        }

        public final Builder ext2(final String ext2){
            this.ext2 = ext2;
            return this;
        }

        @Override
        public GetGrowupPrizeByshare build() {
            // Throws if any of the four fields is still null. Empty strings pass.
            checkRequiredFields();
            return new GetGrowupPrizeByshare(this);
        }
    }
}
