/*
 * Defines an immutable Wire protocol-buffer message with two required strings and a repeated field
 * of nested ItemList messages, each holding its own required cellphone and name. Each ItemList is
 * built and validated through its own Builder, and the resulting elements are then placed in the
 * outer Builder's list. The list is copied at each step. The outer Builder's copy constructor
 * takes a changeable copy of a message's list, its itemList setter rejects null elements, and the
 * message constructor stores an immutable copy. Because of these copies, a list changed after
 * build() does not affect the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UploadContactInfoList extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    /**
     * Empty default for the repeated field. A repeated field carries no REQUIRED label, so build()
     * accepts it when it is never set.
     */
    public static final List<ItemList> DEFAULT_ITEMLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String accessToken;

    /**
     * Because this field is REPEATED with a messageType, each element is encoded as a separate
     * nested ItemList under tag 3.
     */
    @ProtoField(tag = 3, messageType = ItemList.class, label = Message.Label.REPEATED)
    public final List<ItemList> itemList;

    public UploadContactInfoList(String cellphone, String accessToken, List<ItemList> itemList) {
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        // Stores an immutable copy, so later changes to the caller's list do not reach this
        // message, and the message's list cannot be modified.
        this.itemList = immutableCopyOf(itemList);
    }

    private UploadContactInfoList(Builder builder) {
        this(builder.cellphone, builder.accessToken, builder.itemList);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UploadContactInfoList)) return false;
        UploadContactInfoList other = (UploadContactInfoList) o;
        return equals(cellphone, other.cellphone)
                && equals(accessToken, other.accessToken)
                && equals(itemList, other.itemList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            // A null list contributes 1, the same value an empty List's hashCode gives under the
            // java.util.List contract, so null and empty lists hash alike. With every field null
            // the result is 0 * 37 * 37 + 1 = 1.
            result = result * 37 + (itemList != null ? itemList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * One element of itemList. It has the same caching, equality and builder pattern as the outer
     * message, but only two fields.
     */
    public static final class ItemList extends Message {

        private static final long serialVersionUID = 0L;

        public static final String DEFAULT_CELLPHONE = "";
        public static final String DEFAULT_NAME = "";

        @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
        public final String cellphone;

        @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
        public final String name;

        public ItemList(String cellphone, String name) {
            this.cellphone = cellphone;
            this.name = name;
        }

        private ItemList(Builder builder) {
            this(builder.cellphone, builder.name);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ItemList)) return false;
            ItemList other = (ItemList) o;
            return equals(cellphone, other.cellphone)
                    && equals(name, other.name);
        }

        @Override
        public int hashCode() {
            // Same cached scheme as the outer class. For cellphone "a" and name null the value is
            // 97 * 37 = 3589.
            int result = hashCode;
            if (result == 0) {
                result = cellphone != null ? cellphone.hashCode() : 0;
                result = result * 37 + (name != null ? name.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<ItemList> {

            public String cellphone;
            public String name;

            public Builder() {
            }

            /**
             * A null message gives an empty element builder. Otherwise both values are copied for
             * editing.
             */
            public Builder(ItemList message) {
                super(message);
                if (message == null) return;
                this.cellphone = message.cellphone;
                this.name = message.name;
            }

            public Builder cellphone(String cellphone) {
                this.cellphone = cellphone;
                return this;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            @Override
            public ItemList build() {
                // Each element has to pass its own required-field check here, before it goes into
                // a list.
                checkRequiredFields();
                return new ItemList(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<UploadContactInfoList> {

        public String cellphone;
        public String accessToken;
        public List<ItemList> itemList;

        public Builder() {
        }

        public Builder(UploadContactInfoList message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            // Takes a copy of the message's immutable list so the builder can change its own list
            // without touching the message.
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

        public Builder itemList(List<ItemList> itemList) {
            // Rejects a list that contains a null element by throwing, so no null element reaches
            // build().
            this.itemList = checkForNulls(itemList);
            return this;
        }

        @Override
        public UploadContactInfoList build() {
            // Checks the two REQUIRED strings. itemList is REPEATED, so leaving it unset does not
            // fail this check.
            checkRequiredFields();
            return new UploadContactInfoList(this);
        }
    }
}
