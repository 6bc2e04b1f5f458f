/*
 * Message pairing a caller's cellphone, access token and ua string with a repeated list of
 * ItemList entries, each holding an application package name and display name. The outer message
 * and the nested ItemList each have their own Builder, whose build checks that class's REQUIRED
 * fields. On the way in, the list passes through checkForNulls in the builder setter and through
 * immutableCopyOf in the constructor. Equality and hashing cover the list as well as the three
 * strings.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetMyAppInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_UA = "";
    /**
     * Shared empty list constant for the repeated field, typed to its element class.
     */
    public static final List<ItemList> DEFAULT_ITEMLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String ua;

    /**
     * A REPEATED field gives no scalar type. messageType names the element class instead, so each
     * entry is encoded and decoded as a nested ItemList message. The required check does not cover
     * a repeated field, so an empty or absent list is accepted.
     */
    @ProtoField(tag = 4, label = REPEATED, messageType = ItemList.class)
    public final List<ItemList> itemList;

    public GetMyAppInfo(String cellphone, String accessToken, String ua, List<ItemList> itemList) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.ua = ua;
        // The list goes through the base class's immutableCopyOf helper instead of being stored as
        // passed, while the strings are assigned directly.
        this.itemList = immutableCopyOf(itemList);
    }

    private GetMyAppInfo(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.ua, builder.itemList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetMyAppInfo))
            return false;
        GetMyAppInfo o = (GetMyAppInfo)other;
        return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
                && equals(ua, o.ua) && equals(itemList, o.itemList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (ua != null ? ua.hashCode() : 0);
            // A null list adds 1 where a null string adds 0. With all three strings null and a
            // null list, the result is ((0*37+0)*37+0)*37+1 = 1.
            result = result * 37 + (itemList != null ? itemList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetMyAppInfo> {

        public String cellphone;
        public String accessToken;
        public String ua;
        public List<ItemList> itemList;

        public Builder() {
        }

        public Builder(GetMyAppInfo message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.ua = message.ua;
            // The list is passed through copyOf, while the three strings can be shared as is
            // because Strings are immutable.
            this.itemList = copyOf(message.itemList);
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder itemList(List<ItemList> itemList) {
            // checkForNulls screens the list for null elements as it is set, so a bad entry
            // surfaces at this call rather than later.
            this.itemList = checkForNulls(itemList);
            return this;
        }

        @Override
        public GetMyAppInfo build() {
            // Only cellphone, accessToken and ua are checked here. itemList may be left null.
            checkRequiredFields();
            return new GetMyAppInfo(this);
        }
    }

    /**
     * Nested message for one application entry. Its tags 1 and 2 are numbered independently of the
     * outer message's fields.
     */
    public static final class ItemList extends Message {

        private static final long serialVersionUID = 0L;

        public static final String DEFAULT_PACKAGENAME = "";
        public static final String DEFAULT_APPNAME = "";

        /**
         * 应用包名
         */
        @ProtoField(tag = 1, type = STRING, label = REQUIRED)
        public final String packageName;

        /**
         * 应用名称
         */
        @ProtoField(tag = 2, type = STRING, label = REQUIRED)
        public final String appName;

        public ItemList(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        private ItemList(Builder builder) {
            this(builder.packageName, builder.appName);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this)
                return true;
            if (!(other instanceof ItemList))
                return false;
            ItemList o = (ItemList)other;
            return equals(packageName, o.packageName) && equals(appName, o.appName);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Same 37-multiplier fold: packageName "a" (97) with a null appName gives 97*37+0
                // = 3589.
                result = packageName != null ? packageName.hashCode() : 0;
                result = result * 37 + (appName != null ? appName.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<ItemList> {

            public String packageName;
            public String appName;

            public Builder() {
            }

            /**
             * Lets an existing entry be copied and edited. A null message leaves both names null.
             */
            public Builder(ItemList message) {
                super(message);
                if (message == null)
                    return;
                this.packageName = message.packageName;
                this.appName = message.appName;
            }

            public Builder packageName(String packageName) {
                this.packageName = packageName;
                return this;
            }

            public Builder appName(String appName) {
                this.appName = appName;
                return this;
            }

            @Override
            public ItemList build() {
                // Both names are REQUIRED, so a half-filled entry from this builder fails here
                // before it can be added to an outer list.
                checkRequiredFields();
                return new ItemList(this);
            }
        }
    }
}
