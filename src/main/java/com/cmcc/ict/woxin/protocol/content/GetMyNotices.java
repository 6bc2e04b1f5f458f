/*
 * Wire protobuf message carrying a required cellphone (tag 1) and a required accessToken (tag 2)
 * as final strings. Construct it directly, or fill Builder and call build(), which validates both
 * fields first. Equality compares the two fields, and the hash combines them with multiplier 37
 * and is cached after the first non-zero result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyNotices extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyNotices(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyNotices(Builder builder) {
		// The builder is read only at this point, so later setter calls on the same builder do not
		// change this instance.
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyNotices)) return false;
        GetMyNotices o = (GetMyNotices) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyNotices> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyNotices message) {
            // super(message) runs before the null check, so the base builder is set up even for a
            // null source.
            super(message);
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
		
		public GetMyNotices build(){
			// Fails with IllegalStateException when either required field is null.
			checkRequiredFields();
			return new GetMyNotices(this);
		}
	}
	
}
