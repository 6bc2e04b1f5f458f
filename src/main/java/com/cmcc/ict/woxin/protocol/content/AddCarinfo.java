/*
 * Immutable Wire protocol-buffer message with five required strings: car number, car type, engine
 * number, cellphone and access token. A caller sets them on the nested Builder, whose build()
 * checks that none is null before the private constructor copies them and attaches the builder's
 * base state. equals compares the five fields in declaration order, and hashCode folds the same
 * five in the same order, so the two stay consistent.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AddCarinfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CARNUM = "";
    public static final String DEFAULT_CARTYPE = "";
    public static final String DEFAULT_ENGINENUM = "";
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_ACCESSTOKEN = "";

    /**
     * All five fields carry tags 1 to 5 and the REQUIRED label; changing a tag changes the wire
     * format that peers read.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String carNum;

    /**
     * 车辆类型
     */
    @ProtoField(tag = 2, type = STRING, label = REQUIRED)
    public final String carType;

    @ProtoField(tag = 3, type = STRING, label = REQUIRED)
    public final String engineNum;

    @ProtoField(tag = 4, type = STRING, label = REQUIRED)
    public final String cellphone;

    @ProtoField(tag = 5, type = STRING, label = REQUIRED)
    public final String accessToken;

    /**
     * Plain field assignment in tag order with no validation; only the builder path runs
     * checkRequiredFields, so nulls are accepted here.
     */
    public AddCarinfo(String carNum, String carType, String engineNum, String cellphone, String accessToken) {
       this.carNum = carNum;
       this.carType = carType;
       this.engineNum = engineNum;
       this.cellphone = cellphone;
       this.accessToken = accessToken;
    }

    private AddCarinfo(Builder builder) {
       this(builder.carNum, builder.carType, builder.engineNum, builder.cellphone, builder.accessToken);
       // Called after the delegated constructor so that the fields are already set when the
       // builder's base-class state is attached.
       setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
       if (other == this) return true;
       // The instanceof test also turns away null, and the comparisons stop at the first field
       // that differs.
       if (!(other instanceof AddCarinfo)) return false;
       AddCarinfo o = (AddCarinfo)other;
       return equals(carNum, o.carNum)
               && equals(carType, o.carType)
    		   && equals(engineNum, o.engineNum)
               && equals(cellphone, o.cellphone)
               && equals(accessToken, o.accessToken);
    }

    @Override
    public int hashCode() {
       // Caches the hash in the inherited field, where 0 means unset. Each step multiplies by 37
       // and adds the next field's hash, so carNum is weighted by 37^4 and accessToken by 1; with
       // only accessToken "a" set the result is 97. A result of exactly 0 is never cached.
       int result = hashCode;
       if (result == 0) {
           result = carNum != null ? carNum.hashCode() : 0;
           result = result * 37 + (carType != null ? carType.hashCode() : 0);
           result = result * 37 + (engineNum != null ? engineNum.hashCode() : 0);
           result = result * 37 + (cellphone != null ? cellphone.hashCode() : 0);
           result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
           hashCode = result;
       }
       return result;
    }

    public static final class Builder extends Message.Builder<AddCarinfo> {

       public String carNum;

       public String carType;

       public String engineNum;

       public String cellphone;

       public String accessToken;

       public Builder() {
       }

       public Builder(AddCarinfo message) {
           super(message);
           // A null message gives a builder with every field null, which build() will then reject.
           if (message == null) return;
           this.carNum = message.carNum;
           this.carType = message.carType;
           this.engineNum = message.engineNum;
           this.cellphone = message.cellphone;
           this.accessToken = message.accessToken;
       }

       public Builder carNum(String carNum) {
           this.carNum = carNum;
           return this;
       }

       public Builder carType(String carType) {
           this.carType = carType;
           return this;
       }

       public Builder engineNum(String engineNum) {
           this.engineNum = engineNum;
           return this;
       }

       public Builder cellphone(String cellphone) {
           this.cellphone = cellphone;
           return this;
       }

       public Builder accessToken(String accessToken) {
           this.accessToken = accessToken;
           return this;
       }

       @Override
       public AddCarinfo build() {
           // Fails on any of the five REQUIRED fields left null; setters never validate, so this
           // is the only check on the builder path.
           checkRequiredFields();
           return new AddCarinfo(this);
       }
    }
}
