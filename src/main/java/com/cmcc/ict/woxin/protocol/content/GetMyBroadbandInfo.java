/*
 * Request message of two REQUIRED strings, cellphone and access token at tags 1 and 2. It has the
 * same field layout and construction paths as GetMonthlyRewardStatisticInfo and
 * GetMyDataFlowAccount: an unchecked public constructor, or a Builder whose build checks both
 * fields first.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMyBroadbandInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    public GetMyBroadbandInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetMyBroadbandInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        // Because the class is final and this instanceof test names it, a
        // GetMonthlyRewardStatisticInfo or GetMyDataFlowAccount holding the same two values never
        // compares equal, even though all three use the same tags.
        if (!(other instanceof GetMyBroadbandInfo))
            return false;
        GetMyBroadbandInfo o = (GetMyBroadbandInfo)other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: cellphone "1" hashes to 49 and token "2" to 50, giving 49*37+50 = 1863. An
            // all-null message stays at 0 and is recomputed on each call.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMyBroadbandInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message. A null message simply leaves both fields
         * unset.
         */
        public Builder(GetMyBroadbandInfo message) {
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
        public GetMyBroadbandInfo build() {
            // Throws if either string is still null, before the private constructor runs.
            checkRequiredFields();
            return new GetMyBroadbandInfo(this);
        }
    }

}
