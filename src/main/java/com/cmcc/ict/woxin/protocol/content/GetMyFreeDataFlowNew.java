/*
 * Immutable Wire protobuf message holding two required strings, cellphone (tag 1) and accessToken
 * (tag 2). It is made either with the public constructor or through Builder, whose build() checks
 * both fields before calling the private constructor; equals and hashCode compare only these two
 * fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyFreeDataFlowNew extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyFreeDataFlowNew(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyFreeDataFlowNew(Builder builder) {
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyFreeDataFlowNew)) return false;
        GetMyFreeDataFlowNew o = (GetMyFreeDataFlowNew) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        // The base-class field hashCode caches the result, with 0 meaning not yet computed; for
        // example "a" and "b" give 97*37+98 = 3687. Two null fields hash to 0 and so are
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyFreeDataFlowNew> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyFreeDataFlowNew message) {
            super(message);
            // A null message leaves every field null, the same as the no-arg constructor.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
        }
		
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		
		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		
		public GetMyFreeDataFlowNew build(){
			// Throws IllegalStateException when cellphone or accessToken is still null, since both
			// are labelled REQUIRED.
			checkRequiredFields();
			return new GetMyFreeDataFlowNew(this);
		}
	}
	
}
