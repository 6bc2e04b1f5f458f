/*
 * Immutable Wire protobuf message whose two required string fields are cellphone (tag 1) and
 * accessToken (tag 2). Builder gathers the values, and build() checks them and passes itself to
 * the private constructor, which also calls setBuilder; the public constructor assigns the fields
 * directly. equals and hashCode depend only on the two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyHeadAndDecorate extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyHeadAndDecorate(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyHeadAndDecorate(Builder builder) {
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyHeadAndDecorate)) return false;
        GetMyHeadAndDecorate o = (GetMyHeadAndDecorate) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        // Reads the inherited cache first, where 0 means uncomputed. For example cellphone "1"
        // (hash 49) and accessToken "2" (hash 50) give 49*37+50 = 1863, which is stored for later
        // calls.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyHeadAndDecorate> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyHeadAndDecorate message) {
            super(message);
            // For a null source the fields stay null, as with the no-arg constructor.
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
		
		public GetMyHeadAndDecorate build(){
			// Throws IllegalStateException if either field is null.
			checkRequiredFields();
			return new GetMyHeadAndDecorate(this);
		}
	}
	
}
