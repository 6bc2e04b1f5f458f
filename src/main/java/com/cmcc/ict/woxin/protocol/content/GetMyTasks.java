/*
 * Immutable Wire protobuf message with required string fields cellphone (tag 1) and accessToken
 * (tag 2). Builder accumulates values, and build() validates them before the private constructor
 * copies them and calls setBuilder, whereas the public constructor just assigns them. The fields
 * alone determine equals and hashCode.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyTasks extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	public GetMyTasks(String cellphone, String accessToken){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}
	
	private GetMyTasks(Builder builder) {
		this(builder.cellphone, builder.accessToken);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyTasks)) return false;
        GetMyTasks o = (GetMyTasks) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken);
    }
	
	@Override
    public int hashCode() {
        // A 0 in the cached field means uncomputed; when both fields are null the hash is 0*37+0 =
        // 0 and is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyTasks> {
		public String cellphone;
		public String accessToken;
		
		public Builder(){};
		
		public Builder(GetMyTasks message) {
            // Copying from an existing message lets callers change one field and rebuild; a null
            // source just leaves the fields null.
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
		
		public GetMyTasks build(){
			// Any null field makes this throw IllegalStateException.
			checkRequiredFields();
			return new GetMyTasks(this);
		}
	}
	
}
