/*
 * Wire protobuf message for a head request, carrying four required strings: cellphone, access
 * token, head id and an operation value. It mirrors the decorate message in shape. The Builder's
 * setters fill public fields, and build() checks that none of the REQUIRED ones is null before
 * calling the private constructor. That constructor delegates to the public one and then copies
 * unknown fields from the builder. Equality and the cached hash both cover exactly the four tagged
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SetOrCancelHead
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_HEADID = "";
    public static final String DEFAULT_OPERATION = "";

    /**
     * Each field is REQUIRED in the protobuf sense, but only the Builder path enforces that.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String headId;
 
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String operation;
    
    /**
     * Callers using this constructor bypass checkRequiredFields, so any null they pass is kept.
     */
    public SetOrCancelHead(String cellphone, String accessToken, String headId, String operation) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.headId = headId;
        this.operation = operation;
    }

    /**
     * Delegating to the public constructor keeps field assignment in one place. setBuilder must
     * run afterwards so the unknown fields from the builder are attached to this instance.
     */
    private SetOrCancelHead(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.headId, builder.operation);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Uses instanceof, and the class is final, so only another SetOrCancelHead can compare
        // equal.
        if (obj == this) return true;
        if (!(obj instanceof SetOrCancelHead)) return false;
        SetOrCancelHead other = (SetOrCancelHead) obj;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(headId, other.headId)
                && equals(operation, other.operation);
    }

    @Override
    public int hashCode() {
        // Zero stands for "not yet computed". For instance headId "a" (97) with every other field
        // null folds to 0, 0, 97, 3589, and 3589 is then cached.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (headId != null ? headId.hashCode() : 0);
            result = result * 37 + (operation != null ? operation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetOrCancelHead> {

        public String cellphone;

        public String accessToken;
        public String headId;
        public String operation;

        public Builder() {
        }

        public Builder(SetOrCancelHead message) {
            super(message);
            // Copying from null yields a builder with all fields unset.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.headId = message.headId;
            this.operation = message.operation;
        }

        
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder headId(String headId) {
            this.headId = headId;
            return this;
        }

        public Builder operation(String operation) {
            this.operation = operation;
            return this;
        }
        
        @Override
        public SetOrCancelHead build() {
            // Throws if any REQUIRED field is null, before the private constructor runs.
            checkRequiredFields();
            return new SetOrCancelHead(this);
        }
    }
}
