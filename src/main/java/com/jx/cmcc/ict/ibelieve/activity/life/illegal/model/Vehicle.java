/*
 * Holds a bound vehicle's record as twelve strings and lets it pass between Android components as
 * a Parcelable. Its accessors use underscore or lowercase names such as getFlapper_id and
 * getIsself, while the fields are camelCase. writeToParcel and readVehicle must stay in the same
 * field order, because a Parcel restores values by position.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vehicle implements Parcelable {

	private String bindId;
	private String flapperId;
	private String illegalScore;
	private String illegalCount;
	private String illegalAmount;
	private String flapperType;
	private String toInspection;
	private String registrationCertificateNumber;
	private String owner;
	private String status;
	private String isSelf;

	/**
	 * The accessors for isBinded appear before the field itself, which is declared a few lines
	 * below; Java allows this, and the field is written last to the parcel.
	 */
	public String getIsBinded() {
		return isBinded;
	}

	public void setIsBinded(String isBinded) {
		this.isBinded = isBinded;
	}

	private String isBinded;

	/**
	 * The accessor is spelled getIsself with a lowercase s and maps to the isSelf field;
	 * DriverLicense spells its version getIsSelf, so code handling both needs each spelling.
	 */
	public String getIsself() {
		return isSelf;
	}

	public void setIsself(String isself) {
		this.isSelf = isself;
	}

	public String getBindID() {
		return bindId;
	}

	public void setBindID(String bindID) {
		this.bindId = bindID;
	}

	/**
	 * The accessor names keep underscores while the fields use camelCase, so callers and any
	 * reflection-based mapping see the underscore names.
	 */
	public String getFlapper_id() {
		return flapperId;
	}

	public void setFlapper_id(String flapper_id) {
		this.flapperId = flapper_id;
	}

	public String getIllegal_score() {
		return illegalScore;
	}

	public void setIllegal_score(String illegal_score) {
		this.illegalScore = illegal_score;
	}

	public String getIllegal_count() {
		return illegalCount;
	}

	public void setIllegal_count(String illegal_count) {
		this.illegalCount = illegal_count;
	}

	public String getIllegal_amount() {
		return illegalAmount;
	}

	public void setIllegal_amount(String illegal_amount) {
		this.illegalAmount = illegal_amount;
	}

	public String getFlapper_type() {
		return flapperType;
	}

	public void setFlapper_type(String flapper_type) {
		this.flapperType = flapper_type;
	}

	public String getTo_inspection() {
		return toInspection;
	}

	public void setTo_inspection(String to_inspection) {
		this.toInspection = to_inspection;
	}

	public String getRegistration_certificate_number() {
		return registrationCertificateNumber;
	}

	public void setRegistration_certificate_number(String registration_certificate_number) {
		this.registrationCertificateNumber = registration_certificate_number;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here runs bindId through isBinded and must match readVehicle one for one;
		// inserting a field on one side only shifts every later value into the wrong field.
		dest.writeString(this.bindId);
		dest.writeString(this.flapperId);
		dest.writeString(this.illegalScore);
		dest.writeString(this.illegalCount);
		dest.writeString(this.illegalAmount);
		dest.writeString(this.flapperType);
		dest.writeString(this.toInspection);
		dest.writeString(this.registrationCertificateNumber);
		dest.writeString(this.owner);
		dest.writeString(this.status);
		dest.writeString(this.isSelf);
		dest.writeString(this.isBinded);
	}

	// 为了保存与读取数据之间的顺序是一致的
	public static final Creator<Vehicle> CREATOR = new Creator() {
		// Creates a blank vehicle and restores each field through its setter in writing order; a
		// null written by writeString comes back as null.
		public Vehicle readVehicle(Parcel in) {
			Vehicle mVehicle = new Vehicle();
			mVehicle.setBindID(in.readString());
			mVehicle.setFlapper_id(in.readString());
			mVehicle.setIllegal_score(in.readString());
			mVehicle.setIllegal_count(in.readString());
			mVehicle.setIllegal_amount(in.readString());
			mVehicle.setFlapper_type(in.readString());
			mVehicle.setTo_inspection(in.readString());
			mVehicle.setRegistration_certificate_number(in.readString());
			mVehicle.setOwner(in.readString());
			mVehicle.setStatus(in.readString());
			mVehicle.setIsself(in.readString());
			mVehicle.setIsBinded(in.readString());
			return mVehicle;
		}

		// Lets the framework allocate a typed array when it reads several vehicles at once.
		public Vehicle[] newVehicleArray(int size) {
			return new Vehicle[size];
		}

		@Override
		public Vehicle createFromParcel(Parcel source) {
			return readVehicle(source);
		}

		// CREATOR uses a raw Creator, so this override returns Object[] even though the array is
		// created as Vehicle[].
		@Override
		public Object[] newArray(int size) {
			return newVehicleArray(size);
		}
	};
}
