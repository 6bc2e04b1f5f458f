/*
 * Wire protobuf message with four required strings: a cellphone, an access token, a decorate id
 * and an operation value. The operation field is not split into separate set and cancel messages,
 * so one type serves both actions. Instances come from the public constructor or from Builder.
 * Only the Builder path passes through checkRequiredFields and copies unknown fields via
 * setBuilder. equals compares the four fields with the null-safe Message helper, and hashCode
 * folds them with multiplier 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SetOrCancelDecorate
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_DECORATEID = "";
    public static final String DEFAULT_OPERATION = "";

    /**
     * Tag numbers 1 to 4, not field order in the source, decide the encoding, so they must stay
     * fixed once messages are exchanged.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String decorateId;
 
    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String operation;
    
    /**
     * Stores arguments as given: nothing here rejects null, even though each field is labelled
     * REQUIRED.
     */
    public SetOrCancelDecorate(String cellphone, String accessToken, String decorateId, String operation) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.decorateId = decorateId;
        this.operation = operation;
    }

    /**
     * Copies the four builder fields first, then setBuilder takes over any unknown fields the
     * builder holds, so they are carried into the built message.
     */
    private SetOrCancelDecorate(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.decorateId, builder.operation);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early. The inherited static equals helper treats two nulls as
        // equal, so null fields compare without throwing.
        if (obj == this) return true;
        if (!(obj instanceof SetOrCancelDecorate)) return false;
        SetOrCancelDecorate other = (SetOrCancelDecorate) obj;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(decorateId, other.decorateId)
                && equals(operation, other.operation);
    }

    @Override
    public int hashCode() {
        // The result is computed once and written back to the inherited hashCode field. Example:
        // cellphone "a" (97) with the rest null gives 97, 3589, 132793, 4913341. A fold that ends
        // at 0 is never cached and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (decorateId != null ? decorateId.hashCode() : 0);
            result = result * 37 + (operation != null ? operation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SetOrCancelDecorate> {

        public String cellphone;

        public String accessToken;
        public String decorateId;
        public String operation;

        public Builder() {
        }

        public Builder(SetOrCancelDecorate message) {
            super(message);
            // A null message gives an empty builder rather than an exception.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.decorateId = message.decorateId;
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

        public Builder decorateId(String decorateId) {
            this.decorateId = decorateId;
            return this;
        }
        
        public Builder operation(String operation) {
            this.operation = operation;
            return this;
        }

        @Override
        public SetOrCancelDecorate build() {
            // Rejects a build that still has a null REQUIRED field, so a half-filled builder never
            // yields a message.
            checkRequiredFields();
            return new SetOrCancelDecorate(this);
        }
    }
}
