/*
 * Immutable Wire protobuf message with three required strings: cellphone (tag 1), accessToken (tag
 * 2) and type (tag 3). Builder collects them via chained setters, and build() checks all three
 * before the private constructor copies them; the public constructor takes them in tag order
 * without checks. equals and hashCode use the three fields in that same order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyPhonePayRecord extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_TYPE = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String type;
	
	public GetMyPhonePayRecord(String cellphone, String accessToken, String type){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.type = type;
	}
	
	private GetMyPhonePayRecord(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.type);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyPhonePayRecord)) return false;
        GetMyPhonePayRecord o = (GetMyPhonePayRecord) other;
        // The comparison is null-safe per field, so two messages whose type is null on both sides
        // can still be equal.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(type, o.type);
    }
	
	@Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in tag order with multiplier 37, nulls counting as 0; for example
            // "a", "b", "c" give (97*37+98)*37+99 = 136518. The result is cached unless it is 0.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyPhonePayRecord> {
		public String cellphone;
		public String accessToken;
		public String type;
		
		public Builder(){};
		
		public Builder(GetMyPhonePayRecord message) {
            super(message);
            // With a null source all three fields remain null.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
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
		
		public Builder type(String type) {
			this.type = type;
			return this;
		}
		
		public GetMyPhonePayRecord build(){
			// Any of the three fields left null, type included, makes this throw
			// IllegalStateException.
			checkRequiredFields();
			return new GetMyPhonePayRecord(this);
		}
	}
	
}
