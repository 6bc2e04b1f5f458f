/*
 * Holds six REQUIRED string fields as an immutable Wire protobuf message, tags 1 to 6: cellphone,
 * type, count, shareNumber, splitType and system. Callers either pass all six to the public
 * constructor or set them one by one on the nested Builder. build() first verifies that no
 * required field is null, then hands the builder to the private constructor, which copies the
 * values and calls setBuilder on the Message base. equals and a cached hashCode are both derived
 * from all six fields in tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GenerateFlowRedPacket extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_COUNT = "";
    public static final String DEFAULT_SHARENUMBER = "";
    public static final String DEFAULT_SPLITTYPE = "";
    public static final String DEFAULT_SYSTEM = "";
    
    
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String type;
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String count;
    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String shareNumber;
    @ProtoField(tag = 5, type = Datatype.STRING, label = Label.REQUIRED)
    public final String splitType;
    @ProtoField(tag = 6, type = Datatype.STRING, label = Label.REQUIRED)
    public final String system;

    /**
     * Arguments follow tag order 1 to 6. No required-field check is made here, so this path can
     * create a message with null fields.
     */
    public GenerateFlowRedPacket(String cellphone, String type, String count, String shareNumber,
            String splitType, String system) {
        this.cellphone = cellphone;
        this.type = type;
        this.count = count;
        this.shareNumber = shareNumber;
        this.splitType = splitType;
        this.system = system;
    }

    private GenerateFlowRedPacket(Builder builder) {
        // The six values are read straight from the builder's public slots. setBuilder then gives
        // the Message base the builder's remaining state.
        this(builder.cellphone, builder.type, builder.count, builder.shareNumber, builder.splitType, builder.system);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GenerateFlowRedPacket)) {
            return false;
        }
        GenerateFlowRedPacket o = (GenerateFlowRedPacket) other;
        // Compares in tag order and returns false at the first field that differs; nulls compare
        // equal only to nulls.
        return equals(cellphone, o.cellphone) && equals(type, o.type) && equals(count, o.count)
                && equals(shareNumber, o.shareNumber) && equals(splitType, o.splitType)
                && equals(system, o.system);
    }

    @Override
    public int hashCode() {
        // The cache uses 0 as the not-yet-computed marker. Example: only type = "1" (hash 49) set
        // gives 49, then 49*37 = 1813, 67081, 2481997 and finally 91833889 after the system step.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);

            result = result * 37 + (shareNumber != null ? shareNumber.hashCode() : 0);
            result = result * 37 + (splitType != null ? splitType.hashCode() : 0);
            result = result * 37 + (system != null ? system.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GenerateFlowRedPacket> {

        /**
         * Mutable staging slots for the six message fields; they stay null until a setter or the
         * copy constructor fills them, and build() reads them directly.
         */
        public String cellphone;
        public String type;
        public String count;
        public String shareNumber;
        public String splitType;
        public String system;

        public Builder() {
        }

        /**
         * Copies all six values from an existing message; with a null argument the builder starts
         * empty.
         */
        public Builder(GenerateFlowRedPacket message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.type = message.type;
            this.count = message.count;
            this.shareNumber = message.shareNumber;
            this.splitType = message.splitType;
            this.system = message.system;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder count(String count) {
            this.count = count;
            return this;
        }
        

        public Builder shareNumber(String shareNumber) {
            this.shareNumber = shareNumber;
            return this;
        }

        public Builder splitType(String splitType) {
            this.splitType = splitType;
            return this;
        }

        public Builder system(String system) {
            this.system = system;
            return this;
        }

        @Override
        public GenerateFlowRedPacket build() {
            // Throws while any of the six REQUIRED slots is null, so callers must set every one
            // before building.
            checkRequiredFields();
            return new GenerateFlowRedPacket(this);
        }
    }
}
