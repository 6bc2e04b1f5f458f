/*
 * Immutable Wire protocol-buffer message with four required strings: cellphone, access token, a
 * record number and an id. Values go into the nested Builder through chained setters, and build()
 * checks that all four are set before handing the builder to the private constructor. The two
 * constructors share one assignment path, and equals and hashCode both cover exactly these four
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AddLisenceinfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_RECORDNUM = "";
    public static final String DEFAULT_ID = "";

    /**
     * Tags 1 to 4 set the wire order, and every field is REQUIRED, so a builder must set all four.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String recordNum;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String id;

    /**
     * Accepts any values, null included, because required-field checks happen only in build().
     */
    public AddLisenceinfo(String cellphone, String accessToken, String recordNum, String id) {
       this.cellphone = cellphone;
       this.accessToken = accessToken;
       this.recordNum = recordNum;
       this.id = id;
    }

    private AddLisenceinfo(Builder builder) {
       this(builder.cellphone, builder.accessToken, builder.recordNum, builder.id);
       // Runs after the delegated constructor so the builder's base-class state is attached to a
       // fully assigned message.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       if (!(other instanceof AddLisenceinfo)) return false;
       AddLisenceinfo o = (AddLisenceinfo)other;
       return equals(cellphone, o.cellphone)
               && equals(accessToken, o.accessToken)
               && equals(recordNum, o.recordNum)
               && equals(id, o.id);
    }

    @Override
    public int hashCode() {
       // The hash is cached in the inherited field, with 0 as the unset marker. The formula is
       // cellphone*37^3 + accessToken*37^2 + recordNum*37 + id, wrapping on int overflow; with
       // only recordNum "a" set, 97*37 = 3589. A message whose hash works out to 0 is rehashed on
       // every call.
       int result = hashCode;
       if (result == 0) {
           result = cellphone != null ? cellphone.hashCode() : 0;
           result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
           result = result * 37 + (recordNum != null ? recordNum.hashCode() : 0);
           result = result * 37 + (id != null ? id.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AddLisenceinfo> {

       public String cellphone;

       public String accessToken;

       public String recordNum;

       public String id;

       public Builder() {
       }

       public Builder(AddLisenceinfo message) {
           super(message);
           // Copies all four fields from an existing message so one value can be changed and
           // rebuilt; with a null message the builder starts empty.
           if (message == null) return;
           this.cellphone = message.cellphone;
           this.accessToken = message.accessToken;
           this.recordNum = message.recordNum;
           this.id = message.id;
       }

       public Builder cellphone(String cellphone) {
           this.cellphone = cellphone;
           return this;
       }

       public Builder accessToken(String accessToken) {
           this.accessToken = accessToken;
           return this;
       }

       public Builder recordNum(String recordNum) {
           this.recordNum = recordNum;
           return this;
       }

       public Builder id(String id) {
           this.id = id;
           return this;
       }

       @Override
       public AddLisenceinfo build() {
           // Throws if cellphone, accessToken, recordNum or id is still null; otherwise the result
           // always has all four set.
           checkRequiredFields();
           return new AddLisenceinfo(this);
       }
    }

}
