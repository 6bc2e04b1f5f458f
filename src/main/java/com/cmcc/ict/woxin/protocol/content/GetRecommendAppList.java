/*
 * Immutable Wire protobuf message holding three required strings, cellphone, accessToken and ua,
 * under tags 1 to 3. Callers set the values on Builder and call build(), which runs
 * checkRequiredFields() so that a null in any of the three fails before construction; the public
 * constructor takes values unchecked. equals compares all three fields with the null-tolerant
 * Message equals helper, and hashCode combines them with multiplier 37 and caches the result.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetRecommendAppList extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_UA = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Any further field needs a new tag number; marking it REQUIRED would make build() fail for
	 * every caller that does not set it.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String ua;
	
	private static final long serialVersionUID = 0L;
	
	public GetRecommendAppList( String cellphone, String accessToken, String ua) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.ua = ua;
	}

	private GetRecommendAppList(Builder builder) {

		this(builder.cellphone, builder.accessToken, builder.ua);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetRecommendAppList))
			return false;
		GetRecommendAppList o = (GetRecommendAppList) other;
		return equals(cellphone, o.cellphone) &&
				equals(accessToken, o.accessToken) && equals(ua, o.ua);
	}

	@Override
	public int hashCode() {
		// Example: cellphone "a" (97) with accessToken and ua null gives 97*37*37 = 132793, which
		// is cached for later calls.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (ua != null ? ua.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<GetRecommendAppList> {

		public String cellphone;
		public String accessToken;
		public String ua;

		public Builder() {
		}

		/**
		 * Prefills from an existing message so that one field, such as ua, can be changed before
		 * rebuilding; a null message leaves all fields unset.
		 */
		public Builder(GetRecommendAppList message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.ua = message.ua;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder ua(String ua) {
			this.ua = ua;
			return this;
		}

		@Override
		public GetRecommendAppList build() {
			// Throws if cellphone, accessToken or ua is still null.
			checkRequiredFields();
			return new GetRecommendAppList(this);
		}
	}
}
