/*
 * Immutable Wire message carrying four required string fields, cellphone, accessToken, type and
 * keyword, at tags 1 to 4. A Builder collects the values, and build() verifies that none is null
 * before calling the private constructor. The private constructor routes through the public one
 * and attaches the builder to the base class. equals and hashCode use the four fields in tag
 * order, and the hash is cached after the first computation.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SearchMerchantProduct extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_KEYWORD = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String keyword;

    /**
     * No validation here: any argument may be null, unlike values produced through build().
     */
    public SearchMerchantProduct(String cellphone, String accessToken, String type, String keyword) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.keyword = keyword;
    }

    private SearchMerchantProduct(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.type, builder.keyword);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SearchMerchantProduct)) return false;
        SearchMerchantProduct other = (SearchMerchantProduct) o;
        // Messages with the same four values are equal; nothing else held by the base class is
        // compared here.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(type, other.type)
                && equals(keyword, other.keyword);
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed. Example: only keyword set to a gives 97, while only
        // type set to a gives 97*37 = 3589, so the same value in different fields hashes
        // differently.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (keyword != null ? keyword.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchMerchantProduct> {

        public String cellphone;
        public String accessToken;
        public String type;
        public String keyword;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing message; a null message leaves all four fields null.
         */
        public Builder(SearchMerchantProduct message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.type = message.type;
            this.keyword = message.keyword;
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

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        @Override
        public SearchMerchantProduct build() {
            // Throws instead of returning a message if any of the four fields is missing.
            checkRequiredFields();
            return new SearchMerchantProduct(this);
        }
    }
}
