/*
 * Immutable Wire protobuf message with five required string fields: cellphone, accessToken, type,
 * date and dateType under tags 1 to 5. It has the same shape as GetPublicServicePayRecord, but
 * after the first two tags the payload differs: date and dateType replace month and page, and type
 * moves from tag 5 to tag 3. Builder.build() checks that no field is null before constructing,
 * while the public constructor takes values as given. equals and hashCode use all five fields in
 * tag order.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetPublicServicePayRecordNew extends Message {

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_DATE = "";
	public static final String DEFAULT_DATETYPE = "";
	public static final String DEFAULT_TYPE = "";

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;

	/**
	 * Tag 3 carries type here, so bytes encoded for GetPublicServicePayRecord would put their
	 * values into the wrong fields of this message.
	 */
	@ProtoField(tag = 3, type = STRING, label = REQUIRED)
	public final String type;

	@ProtoField(tag = 4, type = STRING, label = REQUIRED)
	public final String date;

	@ProtoField(tag = 5, type = STRING, label = REQUIRED)
	public final String dateType;
	
	private static final long serialVersionUID = 0L;
	
	public GetPublicServicePayRecordNew(String cellphone, String accessToken, String type, String date, String dateType) {
       
        this.cellphone = cellphone;
        this.accessToken = accessToken;
        this.type = type;
        this.date = date;
        this.dateType = dateType;
        
	}

	/**
	 * Only build() reaches this path, so every instance made here has passed the required-field
	 * check.
	 */
	private GetPublicServicePayRecordNew(Builder builder) {

		this(builder.cellphone, builder.accessToken, builder.type, builder.date, builder.dateType);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof GetPublicServicePayRecordNew))
			return false;
		GetPublicServicePayRecordNew o = (GetPublicServicePayRecordNew) other;
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken) && equals(type, o.type)
				&& equals(date, o.date) && equals(dateType, o.dateType);
	}

	@Override
	public int hashCode() {
		// Example: with every field null, each step adds 0 and the result stays 0. The hash is
		// then recomputed on every call, since 0 also marks "not cached".
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (date != null ? date.hashCode() : 0);
			result = result * 37 + (dateType != null ? dateType.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<GetPublicServicePayRecordNew> {

		public String cellphone;
		public String accessToken;
		public String type;
		public String date;
		public String dateType;

		public Builder() {
		}

		/**
		 * Starting from an existing message lets a caller change only date and dateType and build
		 * a new request; the source is unaffected because its fields are final.
		 */
		public Builder(GetPublicServicePayRecordNew message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			this.type = message.type;
			this.date = message.date;
			this.dateType = message.dateType;
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public Builder type(String type) {
			this.type = type;
			return this;
		}

		public Builder date(String date) {
			this.date = date;
			return this;
		}

		public Builder dateType(String dateType) {
			this.dateType = dateType;
			return this;
		}

		@Override
		public GetPublicServicePayRecordNew build() {
			// Throws if any of the five fields is still null.
			checkRequiredFields();
			return new GetPublicServicePayRecordNew(this);
		}
	}
}
