/*
 * Immutable Wire protocol-buffer message with eight required string fields: cellphone, access
 * token, type, account, pubsysId, company, name and city. A caller sets them on the nested
 * Builder, and build() checks that every one is non-null before the private constructor copies
 * them in tag order and attaches the builder's base state. equals and hashCode work over the same
 * eight fields in the same order, so equal messages hash the same.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 微信公众帐号添加.
 * 
 */
public final class AddWXPulicServiceAccount extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_ACCOUNT = "";
    public static final String DEFAULT_PUBSYSID = "";
    public static final String DEFAULT_COMPANY = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_CITY = "";

    /**
     * Tags 1 to 8 match the field order used by the constructor, equals and hashCode; every field
     * is REQUIRED.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String accessToken;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String type;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String account;

    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String pubsysId;

    @ProtoField(tag = 6, type = STRING, label = REQUIRED)
    public final String company;

    @ProtoField(tag = 7, type = STRING, label = REQUIRED)
    public final String name;

    @ProtoField(tag = 8, type = STRING, label = REQUIRED)
    public final String city;

    /**
     * The public constructor stores all eight arguments with no checks; only build() rejects
     * missing required fields.
     */
    public AddWXPulicServiceAccount(String cellphone, String accessToken, String type, String account,
                                    String pubsysId, String company, String name,
                                    String city) {
       this.cellphone = cellphone;
       this.accessToken = accessToken;
       this.type = type;
       this.account = account;
       this.pubsysId = pubsysId;
       this.company = company;
       this.name = name;
       this.city = city;
    }

    private AddWXPulicServiceAccount(Builder builder) {
       // The argument order must match the public constructor's parameter order, because every
       // parameter is a String and a swap would still compile.
       this(builder.cellphone, builder.accessToken, builder.type, builder.account,
               builder.pubsysId, builder.company, builder.name, builder.city);
       // Runs once the fields are assigned so the builder's base-class state goes onto the
       // finished message.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       // Returns false for null or any other type, then compares the eight fields in order and
       // stops at the first mismatch.
       if (!(other instanceof AddWXPulicServiceAccount)) return false;
       AddWXPulicServiceAccount o = (AddWXPulicServiceAccount)other;
       return equals(cellphone, o.cellphone)
               && equals(accessToken, o.accessToken)
               && equals(type, o.type)
               && equals(account, o.account)
               && equals(pubsysId, o.pubsysId)
               && equals(company, o.company)
               && equals(name, o.name)
               && equals(city, o.city);
    }

    @Override
    public int hashCode() {
       // Caches in the inherited field with 0 as the unset marker. The total is built by eight
       // multiply-by-37-and-add steps, so cellphone ends up weighted by 37^7, which overflows int
       // and wraps; the last field, city, is added unweighted. With only name "a" set, the result
       // is 97*37 = 3589. A hash that comes out as 0 is recomputed each time.
       int result = hashCode;
       if (result == 0) {
           result = cellphone != null ? cellphone.hashCode() : 0;
           result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
           result = result * 37 + (type != null ? type.hashCode() : 0);
           result = result * 37 + (account != null ? account.hashCode() : 0);
           result = result * 37 + (pubsysId != null ? pubsysId.hashCode() : 0);
           result = result * 37 + (company != null ? company.hashCode() : 0);
           result = result * 37 + (name != null ? name.hashCode() : 0);
           result = result * 37 + (city != null ? city.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AddWXPulicServiceAccount> {

       public String cellphone;
       public String accessToken;
       public String type;
       public String account;
       public String pubsysId;
       public String company;
       public String name;
       public String city;

       public Builder() {
       }

       public Builder(AddWXPulicServiceAccount message) {
           super(message);
           // With a null message every builder field stays null, and build() will reject it until
           // all eight are set.
           if (message == null) return;
           // Copies all eight fields so an existing message can be changed in one field and
           // rebuilt.
           this.cellphone = message.cellphone;
           this.accessToken = message.accessToken;
           this.type = message.type;
           this.account = message.account;
           this.pubsysId = message.pubsysId;
           this.company = message.company;
           this.name = message.name;
           this.city = message.city;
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

       public Builder account(String account) {
           this.account = account;
           return this;
       }

       public Builder pubsysId(String pubsysId) {
           this.pubsysId = pubsysId;
           return this;
       }

       public Builder company(String company) {
           this.company = company;
           return this;
       }

       public Builder name(String name) {
           this.name = name;
           return this;
       }

       public Builder city(String city) {
           this.city = city;
           return this;
       }

       @Override
       public AddWXPulicServiceAccount build() {
           // Throws if any of the eight REQUIRED fields is null; setters do no checking, so this
           // is the single gate on the builder path.
           checkRequiredFields();
           return new AddWXPulicServiceAccount(this);
       }
    }
}
