/*
 * Immutable Wire protobuf message holding the caller's own phone number and token (tags 1 and 2)
 * and a repeated list of ItemList entries (tag 3). Each entry is a nested message holding one
 * non-friend phone number. The list field is declared first but carries tag 3, and protobuf
 * identifies fields by tag, not by declaration order. The outer message and ItemList each have a
 * Builder whose build() checks required fields before construction. Equality and the cached hash
 * cover all fields, including the list.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetNonFriendsState extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The repeated field's default is an empty list, and the string defaults are empty strings.
     * Neither constructor applies any of them in place of null.
     */
    public static final List<ItemList> DEFAULT_ITEMLIST = Collections.emptyList();
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    /** 非好友手机号列表 */
    @ProtoField(tag = 3, messageType = ItemList.class, label = Label.REPEATED)
    public final List<ItemList> itemList;

    /** 自己的手机号 */
    @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
    public final String cellphone;

    /** 票据 */
    @ProtoField(tag = 2, type = STRING, label = Label.REQUIRED)
    public final String accessToken;

    /**
     * The list goes through Wire's immutableCopyOf instead of being stored directly. No
     * required-field check runs on this public path.
     */
    public GetNonFriendsState(String cellphone, String accessToken, List<ItemList> itemList) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.itemList = immutableCopyOf(itemList);
    }

    private GetNonFriendsState(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.itemList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetNonFriendsState)) {
            return false;
        }
        GetNonFriendsState other = (GetNonFriendsState) obj;
        // List equality is element by element, in order. The same phone numbers in a different
        // order therefore make two messages unequal.
        return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken)
                && equals(itemList, other.itemList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            // A null list adds 1, which is also the hash of an empty java.util.List, so null and
            // empty lists hash alike. With cellphone "a" (97), token "b" (98) and an empty list,
            // the result is (97*37+98)*37+1 = 136420.
            result = result * 37 + (itemList != null ? itemList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetNonFriendsState> {

        public String cellphone;
        public String accessToken;
        public List<ItemList> itemList;

        public Builder() {
        }

        /**
         * A null message leaves all three fields null. Otherwise the list is taken through copyOf
         * rather than assigned directly.
         */
        public Builder(GetNonFriendsState message) {
            super(message);
            if (message == null) {
                return;
            }
            cellphone = message.cellphone;
            accessToken = message.accessToken;
            itemList = copyOf(message.itemList);
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder itemList(List<ItemList> itemList) {
            // checkForNulls rejects a list that contains null elements, so the error appears when
            // the list is set rather than later.
            this.itemList = checkForNulls(itemList);
            return this;
        }

        @Override
        public GetNonFriendsState build() {
            // Only cellphone and accessToken are REQUIRED. Leaving itemList unset does not cause a
            // required-field failure.
            checkRequiredFields();
            return new GetNonFriendsState(this);
        }
    }

    /**
     * Nested message for one list entry, with a single required cellphone at tag 1. Its hash is
     * that string's hash, or 0 when the string is null.
     */
    public static final class ItemList extends Message {

        private static final long serialVersionUID = 0L;

        public static final String DEFAULT_CELLPHONE = "";

        /** 非好友手机号 */
        @ProtoField(tag = 1, type = STRING, label = Label.REQUIRED)
        public final String cellphone;

        public ItemList(String cellphone) {
            this.cellphone = cellphone;
        }

        private ItemList(Builder builder) {
            this(builder.cellphone);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ItemList)) {
                return false;
            }
            ItemList other = (ItemList) obj;
            return equals(cellphone, other.cellphone);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = cellphone != null ? cellphone.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<ItemList> {

            public String cellphone;

            public Builder() {
            }

            public Builder(ItemList message) {
                super(message);
                if (message == null) {
                    return;
                }
                cellphone = message.cellphone;
            }

            public Builder cellphone(String cellphone) {
                this.cellphone = cellphone;
                return this;
            }

            @Override
            public ItemList build() {
                // Throws when cellphone is unset, so every ItemList built this way carries a phone
                // number.
                checkRequiredFields();
                return new ItemList(this);
            }
        }
    }

}
