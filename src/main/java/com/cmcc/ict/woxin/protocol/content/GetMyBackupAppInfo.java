/*
 * Request message of three REQUIRED strings (cellphone, access token and ua) at tags 1 to 3. The
 * public constructor checks nothing. The Builder's build verifies that none of the three is null
 * before the private constructor runs, where setBuilder passes builder state to the base class. It
 * carries the same three strings as GetMyAppInfo but has no item list.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMyBackupAppInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_UA = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String ua;

    /**
     * Stores the values directly, with no null check on the REQUIRED fields.
     */
    public GetMyBackupAppInfo(String cellphone, String accessToken, String ua) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.ua = ua;
    }

    private GetMyBackupAppInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.ua);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetMyBackupAppInfo))
            return false;
        GetMyBackupAppInfo o = (GetMyBackupAppInfo)other;
        // Compares all three strings. The instanceof test means a GetMyAppInfo with the same
        // values is never equal to this type.
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
                && equals(ua, o.ua);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Three-step fold. If the fields hash to 1, 2 and 3, the result is (1*37+2)*37+3 = 1446,
        // cached unless it comes out 0.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (ua != null ? ua.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMyBackupAppInfo> {

        public String cellphone;
        public String accessToken;
        public String ua;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise all three strings are copied over.
         */
        public Builder(GetMyBackupAppInfo message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.ua = message.ua;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        @Override
        public GetMyBackupAppInfo build() {
            // Fails while any of the three fields is null, so a builder-made instance always has
            // them all.
            checkRequiredFields();
            return new GetMyBackupAppInfo(this);
        }
    }

}
