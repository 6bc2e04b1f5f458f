/*
 * Wire protobuf message holding only a required cellphone and access token, built through the
 * public constructor or the Builder. build() checks both REQUIRED fields and then copies unknown
 * fields from the builder. equals and the cached hashCode cover just these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ShareTreasureBox
        extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Stores both values without checking them, which differs from the Builder path.
     */
    public ShareTreasureBox(String cellphone, String accessToken) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
    }

    /**
     * setBuilder, called after assignment, carries the builder's unknown fields into the message.
     */
    private ShareTreasureBox(Builder builder) {
        this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ShareTreasureBox)) return false;
        ShareTreasureBox other = (ShareTreasureBox) obj;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken);
    }

    @Override
    public int hashCode() {
        // Example: cellphone "a" (97) and accessToken null gives 97*37 + 0 = 3589, which is
        // cached. Two null fields give 0, which is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShareTreasureBox> {

        public String cellphone;

        public String accessToken;

        public Builder() {
        }

        public Builder(ShareTreasureBox message) {
            super(message);
            // A null message returns a builder with both fields null.
            if (message == null) return;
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
        public ShareTreasureBox build() {
            // Throws if either REQUIRED field is null, so built messages carry both values.
            checkRequiredFields();
            return new ShareTreasureBox(this);
        }
    }
}
