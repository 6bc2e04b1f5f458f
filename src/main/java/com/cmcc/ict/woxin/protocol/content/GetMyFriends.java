/*
 * Wire protobuf request message with two required string fields: cellphone on tag 1 and
 * accessToken on tag 2. Instances are immutable; Builder collects values through chained setters,
 * and build() validates them before the private constructor copies them in, while the public
 * constructor skips that check.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyFriends extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyFriends(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyFriends(Builder builder) {
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyFriends)) return false;
        GetMyFriends o = (GetMyFriends) other;
        // Uses the base class's null-safe two-argument equals, so two instances whose fields are
        // both null compare equal.
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is built as h(cellphone)*37 + h(accessToken), with null counting as 0, and
            // cached in the inherited hashCode field unless it comes out 0.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyFriends> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyFriends message) {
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
		
		public GetMyFriends build(){
			// Rejects a builder whose required fields are null by throwing IllegalStateException.
			checkRequiredFields();
			return new GetMyFriends(this);
		}
	}
	
}
