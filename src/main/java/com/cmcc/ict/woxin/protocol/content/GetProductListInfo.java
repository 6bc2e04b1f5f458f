/*
 * Immutable Wire protobuf message holding three required string fields, cellphone, accessToken and
 * sn, under tags 1 to 3. Instances come either from the public constructor, which stores whatever
 * it is given, or from Builder.build(), which first runs checkRequiredFields() so that a field
 * left null fails there. equals and hashCode compare and hash the three fields in the same order,
 * and the hash is cached in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetProductListInfo extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_SN = "";

	/**
	 * Tag numbers, not field names, identify values in the encoded bytes, so changing them breaks
	 * reading of data written with the old tags.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String sn;
	
	private static final long serialVersionUID = 0L;
	
	public GetProductListInfo( String cellphone, String accessToken, String sn) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.sn = sn;
	}

	/**
	 * Used only by build(): it copies the builder's fields through the public constructor, then
	 * hands the builder to the Wire base class with setBuilder.
	 */
	private GetProductListInfo(Builder builder) {

		this(builder.cellphone, builder.accessToken, builder.sn);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetProductListInfo))
			return false;
		GetProductListInfo o = (GetProductListInfo) other;
		return equals(cellphone, o.cellphone) &&
				equals(accessToken, o.accessToken) && equals(sn, o.sn);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means not yet computed, so a real hash of 0 is recomputed on each
		// call. Example: cellphone "a" (hash 97) with the rest null gives 97*37*37 = 132793.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (sn != null ? sn.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<GetProductListInfo> {

		public String cellphone;
		public String accessToken;
		public String sn;

		public Builder() {
		}

		public Builder(GetProductListInfo message) {
			super(message);
			// A null source leaves every field null, the same as the no-arg builder.
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.sn = message.sn;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder sn(String sn) {
			this.sn = sn;
			return this;
		}

		@Override
		public GetProductListInfo build() {
			// Throws before construction if any REQUIRED field is still null.
			checkRequiredFields();
			return new GetProductListInfo(this);
		}
	}
}
