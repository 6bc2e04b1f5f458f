/*
 * Immutable Wire protobuf message holding two required strings, cellphone (tag 1) and accessToken
 * (tag 2). A Builder collects the values, and build() checks that both are set before the private
 * constructor copies them. equals and hashCode are value-based over the two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 开宝箱的实体信息
 */
public final class OpenTreasureBox extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";

	/**
	 * cellphone 号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * accessToken 号码
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Takes the values as given, so either may be null here even though both are labeled REQUIRED.
	 */
	public OpenTreasureBox(String cellphone, String accessToken) {

		this.cellphone = cellphone;
		this.accessToken = accessToken;
	}

	private OpenTreasureBox(Builder builder) {
		this(builder.cellphone, builder.accessToken);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof OpenTreasureBox))
			return false;
		OpenTreasureBox other = (OpenTreasureBox) o;
		// Compares field by field with the inherited null-safe helper, so two messages holding the
		// same strings are equal whether or not they are the same object.
		return equals(cellphone, other.cellphone) && equals(accessToken, other.accessToken);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// Example: cellphone null and accessToken "a" give 0 * 37 + 97 = 97, which is then
			// cached.
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OpenTreasureBox> {

		public String cellphone;
		public String accessToken;

		public Builder() {
		}

		/**
		 * A null message returns an empty builder; otherwise both fields are copied so a changed
		 * copy can be built.
		 */
		public Builder(OpenTreasureBox message) {
			super(message);
			if (message == null)
				return;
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

		@Override
		public OpenTreasureBox build() {
			// Rejects the builder if cellphone or accessToken is still null.
			checkRequiredFields();
			return new OpenTreasureBox(this);
		}
	}

}
