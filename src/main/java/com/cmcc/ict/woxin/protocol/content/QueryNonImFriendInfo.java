/*
 * Builds an immutable Wire protobuf request holding three required strings: cellphone (tag 1),
 * accessToken (tag 2) and friends (tag 3). Callers fill the nested Builder, whose build() refuses
 * to continue while any of the three is null, then the private constructor copies the values.
 * equals compares all three fields in order, and hashCode folds them into one cached int. The
 * DEFAULT constants are not read by the constructor or builder, so an unset field stays null.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class QueryNonImFriendInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_FRIENDS = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED) public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED) public final String accessToken;

	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED) public final String friends;



	/**
	 * Only build() calls this; setBuilder runs last so the message picks up what the builder kept
	 * besides the three fields.
	 */
	private QueryNonImFriendInfo(final QueryNonImFriendInfo.Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.friends);
		setBuilder(builder);
	}

	public QueryNonImFriendInfo(
			final String cellphone,
			final String accessToken,
			final String friends) {
		
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		this.friends = friends;
	}
	@Override public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof QueryNonImFriendInfo)) return false;
		final QueryNonImFriendInfo local = (QueryNonImFriendInfo) obj;
		return equals(cellphone, local.cellphone)
				&& equals(accessToken, local.accessToken)
				&& equals(friends, local.friends);
	}

	@Override public int hashCode() {
		int result = hashCode;
		// Each step multiplies by 37 and adds the next field's hash: hashes 1, 2 and 3 give
		// (1*37+2)*37+3 = 1446. All-null fields give 0, which is never cached.
		if (result == 0) {
			result = (cellphone !=null) ? cellphone.hashCode():0;
			result = (result * 37 + (accessToken != null ? accessToken.hashCode() : 0)) * 37
                    + (friends != null ? friends.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<QueryNonImFriendInfo> {

		public String cellphone;
		public String accessToken;
		public String friends;

		public Builder() {
			super();
		}

		public Builder(final QueryNonImFriendInfo source) {
			super(source);
			// A null source leaves every field null, the same as the no-argument constructor.
			if (source != null) {
		 
				this.cellphone = source.cellphone;
				this.accessToken = source.accessToken;
				this.friends = source.friends;
			}
		}
		public QueryNonImFriendInfo.Builder cellphone(final String cellphone) {
			this.cellphone = cellphone;
			return this;
		}
		public QueryNonImFriendInfo.Builder accessToken(final String accessToken) {
			this.accessToken = accessToken;
			return this;
		}
		public QueryNonImFriendInfo.Builder friends(final String friends) {
			this.friends = friends;
			return this;
		}
		@Override
		public QueryNonImFriendInfo build() {
			// Throws if cellphone, accessToken or friends is missing.
			checkRequiredFields();
			return new QueryNonImFriendInfo(this);
		}
	
	}
}
