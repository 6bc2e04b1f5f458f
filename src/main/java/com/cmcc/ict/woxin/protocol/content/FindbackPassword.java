/*
 * Packs a cellphone, a new password, an SMS code and a check code into an immutable Wire protobuf
 * message whose four string fields, tags 1 to 4, are all REQUIRED. The nested Builder gathers the
 * values through chained setters. build() refuses to go on while any of them is null, then passes
 * itself to the private constructor. That constructor copies the four values and registers the
 * builder with the Message base. equals and hashCode cover exactly these four fields in the same
 * order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FindbackPassword extends Message {
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CELLPHONE = "";
    public static final String DEFAULT_PASSWORD = "";

    public static final String DEFAULT_SMSCODE = "";
    public static final String DEFAULT_CHECKCODE = "";
    
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String cellphone;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String password;

    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String smsCode;
    @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
    public final String checkCode;
    
    /**
     * Takes the values in tag order and, unlike build(), does no null check.
     */
    public FindbackPassword(String cellphone, String password, String smsCode, String checkCode) {
        this.cellphone = cellphone;
        this.password = password;
        this.smsCode = smsCode;
        this.checkCode = checkCode;
    }

    private FindbackPassword(Builder builder) {
        this(builder.cellphone, builder.password, builder.smsCode, builder.checkCode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FindbackPassword)) {
            return false;
        }
        FindbackPassword o = (FindbackPassword) other;
        // Stops at the first unequal field; the base class helper treats two nulls as equal.
        return equals(cellphone, o.cellphone) && equals(password, o.password) 
                && equals(smsCode, o.smsCode) && equals(checkCode, o.checkCode);
    }

    @Override
    public int hashCode() {
        // Computed lazily and cached in the inherited hashCode field, where 0 means not yet
        // computed, so an all-null message is rehashed on each call. Each step multiplies by 37
        // before adding the next field's hash, so swapping two field values usually changes the
        // result.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (smsCode != null ? smsCode.hashCode() : 0);
            result = result * 37 + (checkCode != null ? checkCode.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FindbackPassword> {

        public String cellphone;
        public String password;
        public String smsCode;
        public String checkCode;

        public Builder() {
        }

        /**
         * Starts from an existing message so single fields can be changed before a new one is
         * built. The source is never altered because its fields are final.
         */
        public Builder(FindbackPassword message) {
            super(message);
            if (message == null)
                return;
            this.cellphone = message.cellphone;
            this.password = message.password;
            this.smsCode = message.smsCode;
            this.checkCode = message.checkCode;
        }

        public Builder cellphone(String cellphone) {
            this.cellphone = cellphone;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder smsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }
        
        public Builder checkCode(String checkCode) {
            this.checkCode = checkCode;
            return this;
        }

        @Override
        public FindbackPassword build() {
            // All four fields are REQUIRED, so leaving any setter uncalled makes this throw.
            checkRequiredFields();
            return new FindbackPassword(this);
        }
    }
}
