package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Holds a type and a cellphone as an immutable Wire protobuf message whose two REQUIRED string
 * fields have type as tag 1 and cellphone as tag 2. The nested Builder collects both values, and
 * build() checks them before the private constructor copies them. equals and hashCode both process
 * type first, then cellphone.
 */
public final class GetAppVersion extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_TYPE = "";

    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String type;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;

    /**
     * Parameter order follows the tags, type first, which is the reverse of the DEFAULT constants
     * above. Swapping the two String arguments still compiles but mixes the values.
     */
    public GetAppVersion(String type, String cellphone) {
        this.type = type;
        this.cellphone = cellphone;
    }

    private GetAppVersion(Builder builder) {
        this(builder.type, builder.cellphone);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetAppVersion)) {
            return false;
        }
        GetAppVersion o = (GetAppVersion) other;
        return equals(type, o.type) && equals(cellphone, o.cellphone);
    }

    @Override
    public int hashCode() {
        // 0 means not yet cached. Example: type "1" (49) and cellphone null give 49*37 + 0 = 1813.
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetAppVersion> {

        public String type;
        public String cellphone;

        public Builder() {
        }

        public Builder(GetAppVersion message) {
            super(message);
            if (message == null)
                return;
            this.type = message.type;
            this.cellphone = message.cellphone;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        @Override
        public GetAppVersion build() {
            // Throws unless both type and cellphone are set.
            checkRequiredFields();
            return new GetAppVersion(this);
        }
    }

}
