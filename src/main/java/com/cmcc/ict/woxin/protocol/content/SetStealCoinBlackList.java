/*
 * Wire protobuf message carrying a cellphone, an access token, a target and a type value as four
 * required strings, with tags 1 to 4 in that order. The Builder accumulates fields through chained
 * setters, and build() enforces the REQUIRED labels before it constructs the message and copies
 * the builder's unknown fields. The public constructor builds an instance without that check.
 * equals and hashCode compare and hash all four fields null-safely, and the hash is cached after
 * its first nonzero result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SetStealCoinBlackList
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TARGET = "";
    public static final String DEFAULT_TYPE = "";

    /**
     * Field order in equals, hashCode and the constructors follows tags 1 to 4, so adding a field
     * means updating all of them together.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String target;
 
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String type;
    
    /**
     * No validation happens here, so a null target or type is accepted only on this path.
     */
    public SetStealCoinBlackList(String cellphone, String accessToken, String target, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.target = target;
        this.type = type;
    }

    /**
     * setBuilder runs after the fields are assigned so the unknown fields read from the builder
     * are attached to the new message.
     */
    private SetStealCoinBlackList(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.target, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SetStealCoinBlackList)) return false;
        SetStealCoinBlackList other = (SetStealCoinBlackList) obj;
        // Comparison stops at the first field that differs, and two null fields count as equal.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(target, other.target)
                && equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // Example: cellphone "a" (97), accessToken null, target "a", type null gives 97, 3589,
        // 132890, 4916930. If the fold lands on 0 nothing is cached, and the hash is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (target != null ? target.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetStealCoinBlackList> {

        public String cellphone;

        public String accessToken;
        public String target;
        public String type;

        public Builder() {
        }

        public Builder(SetStealCoinBlackList message) {
            super(message);
            // A null source gives an empty builder. Otherwise each field is copied, and
            // super(message) takes the message's unknown fields.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.target = message.target;
            this.type = message.type;
        }

        
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder target(String target) {
            this.target = target;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
        
        @Override
        public SetStealCoinBlackList build() {
            // Throws when any REQUIRED field is null, so a message built here has all four set.
            checkRequiredFields();
            return new SetStealCoinBlackList(this);
        }
    }
}
