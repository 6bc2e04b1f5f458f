/*
 * Two-field request message carrying a cellphone value and an access token, both REQUIRED strings
 * at tags 1 and 2. The public constructor stores values unchecked. The Builder's build enforces
 * the required fields first and then goes through the private constructor, which hands builder
 * state to the base class via setBuilder.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMonthlyRewardStatisticInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    public GetMonthlyRewardStatisticInfo(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetMonthlyRewardStatisticInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetMonthlyRewardStatisticInfo))
            return false;
        GetMonthlyRewardStatisticInfo o = (GetMonthlyRewardStatisticInfo)other;
        // Compares field by field, so two messages with the same two strings are equal even when
        // one was built directly and the other through the Builder.
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        // Example: cellphone "a" hashes to 97 and a null token adds 0, giving 97*37+0 = 3589,
        // which is then cached. When both fields are null the result stays 0 and is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMonthlyRewardStatisticInfo> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise both strings are carried over for
         * editing.
         */
        public Builder(GetMonthlyRewardStatisticInfo message) {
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
        public GetMonthlyRewardStatisticInfo build() {
            // Throws before construction if cellphone or accessToken is null.
            checkRequiredFields();
            return new GetMonthlyRewardStatisticInfo(this);
        }
    }

}
