/*
 * Wire protobuf message with three required strings: a cellphone, an access token and a prize
 * opportunity code. It is built either through the public constructor or through Builder. Only
 * build() checks the REQUIRED labels, and only the Builder path copies unknown fields via
 * setBuilder. equals and hashCode use the three fields in tag order, and the hash is cached in the
 * inherited field once it is nonzero.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ShakeLuckyDraw
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_PRIZEOPPORTUNITYCODE = "";

    /**
     * Tags 1 to 3 fix each field's wire number, so reordering the declarations does not change the
     * encoding but renumbering does.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String prizeOpportunityCode;
 
    /**
     * Skips the required-field check, so callers get exactly the values they pass, nulls included.
     */
    public ShakeLuckyDraw(String cellphone, String accessToken, String prizeOpportunityCode) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.prizeOpportunityCode = prizeOpportunityCode;
    }

    /**
     * Assigns through the public constructor, then setBuilder attaches the builder's unknown
     * fields.
     */
    private ShakeLuckyDraw(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.prizeOpportunityCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ShakeLuckyDraw)) return false;
        ShakeLuckyDraw other = (ShakeLuckyDraw) obj;
        // The null-safe equals helper lets messages with null fields compare without a
        // NullPointerException.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(prizeOpportunityCode, other.prizeOpportunityCode);
    }

    @Override
    public int hashCode() {
        // With three fields the fold is h1*37*37 + h2*37 + h3. Example: cellphone "a" (97) and the
        // rest null gives 97, 3589, 132793. A total of 0 is not cached and is recomputed each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (prizeOpportunityCode != null ? prizeOpportunityCode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShakeLuckyDraw> {

        public String cellphone;

        public String accessToken;
        public String prizeOpportunityCode;
 
        public Builder() {
        }

        public Builder(ShakeLuckyDraw message) {
            super(message);
            // Passing null produces an empty builder, with prizeOpportunityCode left unset like
            // the other fields.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.prizeOpportunityCode = message.prizeOpportunityCode;
        }

        
        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder prizeOpportunityCode(String prizeOpportunityCode) {
            this.prizeOpportunityCode = prizeOpportunityCode;
            return this;
        }
        
        @Override
        public ShakeLuckyDraw build() {
            // Fails before any message is created when a REQUIRED field is still null.
            checkRequiredFields();
            return new ShakeLuckyDraw(this);
        }
    }
}
