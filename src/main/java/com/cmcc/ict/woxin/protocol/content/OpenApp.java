/*
 * Defines an immutable Wire protobuf message with four string fields. Only cellphone (tag 1) and
 * type (tag 2) are required; versionCode and version are optional. Callers either use the public
 * constructor directly or fill a Builder and call build(), which checks the required fields before
 * handing the builder to the private constructor. equals and hashCode cover all four fields, and
 * hashCode stores its result in the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 打开App
 * 
 */
public final class OpenApp extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_TYPE = "";
	public static final String DEFAULT_VERSIONCODE = "";
	public static final String DEFAULT_VERSION = "";

	/**
	 * cellphone 号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	/**
	 * This field has no doc comment, but like tag 1 it must be non-null for build() to succeed.
	 */
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String type;

	/**
	 * Tags 3 and 4 carry no REQUIRED label, so a Builder may leave them null and build() still
	 * returns a message.
	 */
	@ProtoField(tag = 3, type = STRING)
	public final String versionCode;

	/**
	 * 版本号
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String version;

	/**
	 * Assigns the fields exactly as given, with no required-field check; only Builder.build()
	 * makes sure cellphone and type are set.
	 */
	public OpenApp(String cellphone, String type, String versionCode, String version) {

		this.cellphone = cellphone;
		this.type = type;
		this.versionCode = versionCode;
		this.version = version;
	}

	private OpenApp(Builder builder) {
		this(builder.cellphone, builder.type, builder.versionCode, builder.version);
		// Hands the builder to the Wire base class, so whatever the builder holds beyond these
		// four fields is carried into the message.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof OpenApp))
			return false;
		OpenApp other = (OpenApp) o;
		return equals(cellphone, other.cellphone) && equals(type, other.type)
				&& equals(versionCode, other.versionCode) && equals(version, other.version);
	}

	@Override
	public int hashCode() {
		// Zero means "not yet computed", so the hash is built once and then reused. If every field
		// hashes to zero, for example when all are null, it is recomputed each call and still
		// gives 0.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (versionCode != null ? versionCode.hashCode() : 0);
			result = result * 37 + (version != null ? version.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OpenApp> {

		public String cellphone;
		public String type;
		public String versionCode;
		public String version;

		public Builder() {
		}

		/**
		 * Copies every field from an existing message so a changed copy can be built; a null
		 * message leaves an empty builder.
		 */
		public Builder(OpenApp message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.type = message.type;
			this.versionCode = message.versionCode;
			this.version = message.version;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder versionCode(String versionCode) {
			this.versionCode = versionCode;
			return this;
		}

		public Builder version(String version) {
			this.version = version;
			return this;
		}

		@Override
		public OpenApp build() {
			// Throws if cellphone or type is still null; versionCode and version may stay unset.
			checkRequiredFields();
			return new OpenApp(this);
		}
	}

}
