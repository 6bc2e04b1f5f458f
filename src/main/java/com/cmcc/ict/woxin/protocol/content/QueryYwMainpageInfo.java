/*
 * Immutable Wire protobuf message with three required string fields, cellphone, accessToken and
 * type, under tags 1 to 3. Callers either pass all three values to the public constructor, or fill
 * a Builder and call build(). build() checks the required fields and then hands the builder to the
 * private constructor. equals and hashCode use the same three fields in tag order, and hashCode
 * caches its result in the base class's hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QueryYwMainpageInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    public QueryYwMainpageInfo(String cellphone, String accessToken, String type) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
    }

    /**
     * Reached only from build(). The fields are assigned first, then setBuilder passes
     * builder-held state, such as unknown fields, to the Wire base class.
     */
    private QueryYwMainpageInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryYwMainpageInfo)) return false;
        QueryYwMainpageInfo other = (QueryYwMainpageInfo) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash is not computed yet, so a message whose hash is 0 (for
        // example, all fields null) recomputes it on every call. Example: values a, b, c give
        // (97*37+98)*37+99 = 136518.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryYwMainpageInfo> {

        public String cellphone;
        public String accessToken;
        public String type;

        public Builder() {
        }

        /**
         * A null message gives an empty builder, so all three fields stay null until they are set.
         */
        public Builder(QueryYwMainpageInfo message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @Override
        public QueryYwMainpageInfo build() {
            // Throws before construction if any REQUIRED field is still null; the public
            // constructor skips this check.
            checkRequiredFields();
            return new QueryYwMainpageInfo(this);
        }
    }
}
