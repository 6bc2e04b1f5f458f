/*
 * Immutable Wire protocol-buffer message with four required strings: cellphone, access token, a
 * friends value and a type value. The nested Builder collects them through chained setters, and
 * build() rejects the message if any is null before the private constructor copies them. Both
 * friends and type are opaque strings here; the code neither parses nor checks their content.
 * equals and hashCode use the same four fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AddOrDelFriends extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_FRIENDS = "";
    public static final String DEFAULT_TYPE = "";

    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Held as a single string tagged 3; any splitting or meaning of its content happens outside
     * this class.
     */
    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String friends;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String type;

    /**
     * Stores the arguments unchecked; a caller that bypasses the builder can create a message with
     * null required fields.
     */
    public AddOrDelFriends(String cellphone, String accessToken, String friends, String type) {
       this.cellphone = cellphone;
       this.accessToken = accessToken;
       this.friends = friends;
       this.type = type;
    }

    private AddOrDelFriends(Builder builder) {
       this(builder.cellphone, builder.accessToken, builder.friends, builder.type);
       // setBuilder comes after the fields are assigned so that the builder's base-class state
       // attaches to the finished message.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       if (!(other instanceof AddOrDelFriends)) return false;
       // The instanceof test rejects null and other message types, then each field is compared
       // null-safely through the inherited helper.
       AddOrDelFriends o = (AddOrDelFriends)other;
       return equals(cellphone, o.cellphone)
               && equals(accessToken, o.accessToken)
               && equals(friends, o.friends)
               && equals(type, o.type);
    }

    @Override
    public int hashCode() {
       // Uses the inherited cache field, where 0 means not computed. Each field's hash is added
       // after multiplying the running total by 37; for example, with only type "b" (98) set the
       // result is 98, and with only friends "b" it is 98*37 = 3626.
       int result = hashCode;
       if (result == 0) {
           result = cellphone != null ? cellphone.hashCode() : 0;
           result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
           result = result * 37 + (friends != null ? friends.hashCode() : 0);
           result = result * 37 + (type != null ? type.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AddOrDelFriends> {

       public String cellphone;

       public String accessToken;

       public String friends;

       public String type;

       public Builder() {
       }

       public Builder(AddOrDelFriends message) {
           super(message);
           // A null message yields a builder with all fields null, the same as the no-argument
           // constructor.
           if (message == null) return;
           this.cellphone = message.cellphone;
           this.accessToken = message.accessToken;
           this.friends = message.friends;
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

       public Builder friends(String friends) {
           this.friends = friends;
           return this;
       }

       public Builder type(String type) {
           this.type = type;
           return this;
       }

       @Override
       public AddOrDelFriends build() {
           // Throws when any of the four REQUIRED fields is null, so every built message has all
           // four set.
           checkRequiredFields();
           return new AddOrDelFriends(this);
       }
    }
}
