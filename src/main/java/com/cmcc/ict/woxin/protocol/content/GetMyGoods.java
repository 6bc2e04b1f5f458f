/*
 * Immutable Wire protobuf message with four required strings: cellphone, accessToken, isOther and
 * otherCellphone on tags 1 to 4. Values go either straight into the public constructor or through
 * Builder, whose build() demands that all four be non-null before delegating to the private
 * constructor. equals and hashCode fold the fields in tag order, and the hash is cached on the
 * instance.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetMyGoods extends Message {
	
	private static final long serialVersionUID = 0L;
	
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_ISOTHER = "";
	public static final String DEFAULT_OTHERCELLPHONE = "";
	
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;
	
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;
	
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
	public final String isOther;
	
	@ProtoField(tag = 4, type = Datatype.STRING, label = Label.REQUIRED)
	public final String otherCellphone;
	
	/**
	 * Takes arguments in tag order; no null check is done here, so a message built this way may
	 * lack required fields.
	 */
	public GetMyGoods(String cellphone, String accessToken, String isOther, String otherCellphone){
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.isOther = isOther;
		this.otherCellphone = otherCellphone;
	}
	
	private GetMyGoods(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.isOther, builder.otherCellphone);
        setBuilder(builder);
	}
	
	@Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyGoods)) return false;
        GetMyGoods o = (GetMyGoods) other;
        return equals(cellphone, o.cellphone)
                && equals(accessToken, o.accessToken)
                && equals(isOther, o.isOther)
                && equals(otherCellphone, o.otherCellphone);
    }
	
	@Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash (0 for
            // null); for example four fields each "a" give ((97*37+97)*37+97)*37+97 = 5049820. A
            // zero result is not cached, so it is recomputed on each call.
            result = cellphone != null ? cellphone.hashCode() : 0;
            result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
            result = result * 37 + (isOther != null ? isOther.hashCode() : 0);
            result = result * 37 + (otherCellphone != null ? otherCellphone.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
	
	public static final class Builder extends Message.Builder<GetMyGoods> {
		public String cellphone;
		public String accessToken;
		public String isOther;
		public String otherCellphone;
		
		public Builder(){};
		
		public Builder(GetMyGoods message) {
            super(message);
            // A null source leaves all four fields null, so build() would then fail.
            if (message == null) return;
            this.cellphone = message.cellphone;
            this.accessToken = message.accessToken;
            this.isOther = message.isOther;
            this.otherCellphone = message.otherCellphone;
        }
		
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		
		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		
		public Builder isOther(String isOther) {
			this.isOther = isOther;
			return this;
		}
		
		public Builder otherCellphone(String otherCellphone) {
			this.otherCellphone = otherCellphone;
			return this;
		}
		
		public GetMyGoods build(){
			// All four fields are labelled REQUIRED, so leaving any of them null, including
			// isOther or otherCellphone, makes this throw IllegalStateException.
			checkRequiredFields();
			return new GetMyGoods(this);
		}
	}
	
}
