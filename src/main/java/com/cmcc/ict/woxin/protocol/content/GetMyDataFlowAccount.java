/*
 * Request message of two REQUIRED strings, cellphone and access token at tags 1 and 2, in the same
 * shape as the other two-field requests here. Messages are either constructed directly without
 * checks or assembled through the Builder, whose build verifies both fields. Instances are
 * immutable and compare by their two values.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMyDataFlowAccount extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Direct path that skips the required check, so either field may end up null here.
     */
    public GetMyDataFlowAccount(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    private GetMyDataFlowAccount(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetMyDataFlowAccount))
            return false;
        // Two messages are equal only when both strings match and the other object is this exact
        // type.
        GetMyDataFlowAccount o = (GetMyDataFlowAccount)other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cellphone's hash times 37 plus the token's hash, with null counting as 0.
        // A result of 0 is never cached.
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMyDataFlowAccount> {

        public String cellphone;
        public String accessToken;

        public Builder() {
        }

        /**
         * Copy-and-modify constructor. A null message returns early with both fields null.
         */
        public Builder(GetMyDataFlowAccount message) {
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
        public GetMyDataFlowAccount build() {
            // Rejects a builder with a null cellphone or accessToken, since both are REQUIRED.
            checkRequiredFields();
            return new GetMyDataFlowAccount(this);
        }
    }

}
