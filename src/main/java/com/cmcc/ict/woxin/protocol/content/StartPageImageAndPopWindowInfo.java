/*
 * Wire protobuf message with four required strings: x, y, a cellphone and a system value. Unlike
 * the other request messages, cellphone sits at tag 3 here, not tag 1. The Builder fills public
 * fields through chained setters, and build() checks the REQUIRED labels before calling the
 * private constructor. That constructor delegates to the public one and copies unknown fields.
 * equals and hashCode follow the tag order x, y, cellphone, system, and the hash is cached once
 * nonzero.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StartPageImageAndPopWindowInfo
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_X = "";
    public static final String DEFAULT_Y = "";
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_SYSTEM = "";

    /**
     * x and y take tags 1 and 2 and cellphone tag 3, so this message's encoding cannot be assumed
     * to share field numbers with messages that put cellphone first.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String x;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String y;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String system;

    /**
     * The argument order matches tag order, with cellphone third, and no required-field check runs
     * here.
     */
    public StartPageImageAndPopWindowInfo(String x, String y, String cellphone, String system) {
        this.x = x;
        this.y = y;
        this.cellphone = cellphone;
        this.system = system;
    }

    /**
     * Fields are assigned first, then setBuilder attaches the builder's unknown fields.
     */
    private StartPageImageAndPopWindowInfo(Builder builder) {
        this(builder.x, builder.y, builder.cellphone, builder.system);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof StartPageImageAndPopWindowInfo)) return false;
        StartPageImageAndPopWindowInfo other = (StartPageImageAndPopWindowInfo) obj;
        // Compares in tag order, stopping at the first mismatch. Two null values count as equal.
        return equals(x, other.x)
                && equals(y, other.y)
                && equals(cellphone, other.cellphone)
                && equals(system, other.system);
    }

    @Override
    public int hashCode() {
        // Example: x "a" (97) with y, cellphone and system null folds to 97, 3589, 132793,
        // 4913341. A fold that ends at 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = x != null ? x.hashCode() : 0;
            result = result * 37 + (y != null ? y.hashCode() : 0);
            result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
            result = result * 37 + (system != null ? system.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StartPageImageAndPopWindowInfo> {

        public String x;

        public String y;
        public String cellphone;
        public String system;

        public Builder() {
        }

        public Builder(StartPageImageAndPopWindowInfo message) {
            super(message);
            // A null source yields an empty builder.
            if (message == null) return;
            this.x = message.x;
            this.y = message.y;
            this.cellphone = message.cellphone;
            this.system = message.system;
        }

        
        public Builder x(String x) {
            this.x = x;
            return this;
        }

        public Builder y(String y) {
            this.y = y;
            return this;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }
        
        public Builder system(String system) {
            this.system = system;
            return this;
        }

        @Override
        public StartPageImageAndPopWindowInfo build() {
            // Throws if x, y, cellphone or system is still null, so every built message has all
            // four set.
            checkRequiredFields();
            return new StartPageImageAndPopWindowInfo(this);
        }
    }
}
