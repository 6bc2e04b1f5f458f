/*
 * Wire protobuf message holding two required, final string fields, cellphone on tag 1 and
 * accessToken on tag 2. Instances come from the public constructor or from Builder.build(), which
 * first verifies that both fields are set; a Builder can also be seeded from an existing message
 * to copy and modify it. equals and hashCode cover just these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyRightInfo extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyRightInfo(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyRightInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyRightInfo)) return false;
        GetMyRightInfo o = (GetMyRightInfo) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        // Memoised in the inherited hashCode field; for example "x" (120) and "y" (121) give
        // 120*37+121 = 4561.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyRightInfo> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyRightInfo message) {
            super(message);
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
        }
		
		/**
		 * Setters return this so calls chain, and each overwrites any earlier value.
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		
		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		
		public GetMyRightInfo build(){
			// Throws IllegalStateException when cellphone or accessToken is null.
			checkRequiredFields();
			return new GetMyRightInfo(this);
		}
	}
	
}
