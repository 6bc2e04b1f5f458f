/*
 * Immutable Wire protobuf message describing a device by phone number, system, version, vendor and
 * model, all required strings under tags 1 to 5. A Builder accumulates the values through chained
 * setters and build() checks that none is null. The private constructor then copies them and
 * attaches the builder's unknown fields. equals needs all five fields to be equal, and hashCode
 * combines them in the same order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HardwareInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_SYSTEM = "";
	public static final String DEFAULT_VERSION = "";
	public static final String DEFAULT_VENDOR = "";
	public static final String DEFAULT_MODEL = "";

	/**
	 * 手机号码
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String system;

	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String version;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String vendor;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String model;

	public HardwareInfo(String cellphone, String system, String version, String vendor, String model) {
		this.cellphone = cellphone;
		this.system = system;
		this.version = version;
		this.vendor = vendor;
		this.model = model;
	}

	private HardwareInfo(Builder builder) {
		// Argument order must match the public constructor's parameters; swapping two strings here
		// would still compile but would store values under the wrong fields.
		this(builder.cellphone, builder.system, builder.version, builder.vendor, builder.model);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof HardwareInfo)) {
			return false;
		}
		HardwareInfo o = (HardwareInfo) other;
		return equals(cellphone, o.cellphone) && equals(system, o.system) && equals(version, o.version) && equals(vendor, o.vendor) && equals(model, o.model);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (system != null ? system.hashCode() : 0);
			result = result * 37 + (version != null ? version.hashCode() : 0);
			result = result * 37 + (vendor != null ? vendor.hashCode() : 0);
			// The five fields fold as ((((c * 37 + s) * 37 + v) * 37 + ve) * 37 + m), and int
			// overflow simply wraps around.
			result = result * 37 + (model != null ? model.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<HardwareInfo> {

		public String cellphone;
		public String system;
		public String version;
		public String vendor;
		public String model;

		public Builder() {
		}

		/**
		 * Starts from an existing message's values so a single field can be changed before
		 * rebuilding; a null message leaves every field null.
		 */
		public Builder(HardwareInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.system = message.system;
			this.version = message.version;
			this.vendor = message.vendor;
			this.model = message.model;
		}

		/**
		 * 手机号码
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder system(String system) {
			this.system = system;
			return this;
		}

		public Builder version(String version) {
			this.version = version;
			return this;
		}

		public Builder vendor(String vendor) {
			this.vendor = vendor;
			return this;
		}

		public Builder model(String model) {
			this.model = model;
			return this;
		}

		@Override
		public HardwareInfo build() {
			// Fails the build while any of the five fields is null, so every setter must have been
			// called.
			checkRequiredFields();
			return new HardwareInfo(this);
		}
	}

}
