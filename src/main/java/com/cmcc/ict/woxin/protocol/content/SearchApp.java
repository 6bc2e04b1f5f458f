/*
 * Immutable Wire message of seven required string fields at tags 1 to 7, all carried as text,
 * including currentPage and totalRows. Builder has one chainable setter per field. build() checks
 * that none of the seven is null and then hands itself to the private constructor, which assigns
 * the fields through the seven-argument public constructor. equals compares every field, and
 * hashCode folds them in tag order with a factor of 37, caching the result in the base class.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class SearchApp extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_KEYWORD = "";
    public static final String DEFAULT_CURRENTPAGE = "";
    public static final String DEFAULT_TOTALROWS = "";
    public static final String DEFAULT_UA = "";
    public static final String DEFAULT_IMEI = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String keyWord;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String currentPage;

    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String totalRows;

    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String ua;

    @ProtoField(tag = 7, type = STRING, label = REQUIRED)
    public final String imei;

    /**
     * Argument order must match tag order. All seven parameters are Strings, so a swapped pair
     * still compiles. No required-field check happens here.
     */
    public SearchApp(String cellphone, String accessToken, String keyWord, String currentPage, String totalRows, String ua, String imei) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.keyWord = keyWord;
        this.currentPage = currentPage;
        this.totalRows = totalRows;
        this.ua = ua;
        this.imei = imei;
    }

    /**
     * Passes the builder fields in tag order to the public constructor, then setBuilder gives the
     * base class the builder's remaining state.
     */
    private SearchApp(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.keyWord,
                builder.currentPage, builder.totalRows, builder.ua, builder.imei);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SearchApp)) return false;
        SearchApp other = (SearchApp) o;
        // Stops at the first field that differs; each field is compared with the null-safe helper
        // from Message.
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(keyWord, other.keyWord)
                && equals(currentPage, other.currentPage)
                && equals(totalRows, other.totalRows)
                && equals(ua, other.ua)
                && equals(imei, other.imei);
    }

    @Override
    public int hashCode() {
        // A stored 0 means not cached yet. Each of the seven steps multiplies the running value by
        // 37 before adding that field's hash, and int overflow simply wraps. Example: if only imei
        // is set, to a, the result is 97, because every earlier step stays 0.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (keyWord != null ? keyWord.hashCode() : 0);
            result = result * 37 + (currentPage != null ? currentPage.hashCode() : 0);
            result = result * 37 + (totalRows != null ? totalRows.hashCode() : 0);
            result = result * 37 + (ua != null ? ua.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchApp> {

        /**
         * Public mutable fields; the setters below are a chainable alternative to assigning them
         * directly.
         */
        public String cellphone;
        public String accessToken;
        public String keyWord;
        public String currentPage;
        public String totalRows;
        public String ua;
        public String imei;

        public Builder() {
        }

        /**
         * Copies all seven fields from an existing message; a null message leaves every field
         * null.
         */
        public Builder(SearchApp message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.keyWord = message.keyWord;
            this.currentPage = message.currentPage;
            this.totalRows = message.totalRows;
            this.ua = message.ua;
            this.imei = message.imei;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder keyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public Builder currentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder totalRows(String totalRows) {
            this.totalRows = totalRows;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        @Override
        public SearchApp build() {
            // Throws if any of the seven fields is unset, so a request missing, for example, imei
            // cannot be built.
            checkRequiredFields();
            return new SearchApp(this);
        }
    }
}
