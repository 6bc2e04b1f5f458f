/*
 * Holds a driver's license record as twelve strings and lets it pass between Android components as
 * a Parcelable. A Parcel carries values by position with no names, so writeToParcel and the
 * CREATOR's reader must handle the fields in exactly the same order. That order is id, bindId,
 * driverId, name, telephone, address, organ, car, status, score, date and isSelf.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverLicense implements Parcelable {
	private String id;
	private String bindId;
	private String driverId;
	private String name;
	private String telephone;
	private String organ;
	private String address;
	private String car;
	private String status;
	private String score;
	private String date;

	private String isSelf;

	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBindID() {
		return bindId;
	}

	public void setBindID(String bindID) {
		this.bindId = bindID;
	}

	public String getDriverID() {
		return driverId;
	}

	public void setDriverID(String driverID) {
		this.driverId = driverID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getOrgan() {
		return organ;
	}

	public void setOrgan(String organ) {
		this.organ = organ;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns 0 because only strings are written and no file descriptors are involved.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field is written in a fixed sequence that readDriverLicense reads back one for
		// one; adding a field means appending it at the same point on both sides.
		dest.writeString(this.id);
		dest.writeString(this.bindId);
		dest.writeString(this.driverId);
		dest.writeString(this.name);
		dest.writeString(this.telephone);
		// Address is written before organ, which differs from the field declarations. The reader
		// mirrors this at its setAddress and setOrgan calls, so changing the order on one side
		// only would swap the two values on arrival.
		dest.writeString(this.address);
		dest.writeString(this.organ);
		dest.writeString(this.car);
		dest.writeString(this.status);
		dest.writeString(this.score);
		dest.writeString(this.date);
		dest.writeString(this.isSelf);
	}

	/**
	 * The Parcel framework looks up this static CREATOR to rebuild instances. It is declared with
	 * a raw Creator type, so newArray returns Object[] while createFromParcel returns a
	 * DriverLicense.
	 */
	public static final Creator<DriverLicense> CREATOR = new Creator() {
		// Creates a blank license and fills each field through its setter in writing order.
		// Parcel.readString returns null where null was written, so null fields come back as null.
		public DriverLicense readDriverLicense(Parcel in) {
			DriverLicense mLicense = new DriverLicense();
			mLicense.setId(in.readString());
			mLicense.setBindID(in.readString());
			mLicense.setDriverID(in.readString());
			mLicense.setName(in.readString());
			mLicense.setTelephone(in.readString());
			mLicense.setAddress(in.readString());
			mLicense.setOrgan(in.readString());
			mLicense.setCar(in.readString());
			mLicense.setStatus(in.readString());
			mLicense.setScore(in.readString());
			mLicense.setDate(in.readString());
			mLicense.setIsSelf(in.readString());
			return mLicense;
		}

		// Lets the framework allocate a typed array when it reads several licenses at once.
		public DriverLicense[] newDriverLicenseArray(int size) {
			return new DriverLicense[size];
		}

		@Override
		public DriverLicense createFromParcel(Parcel source) {
			return readDriverLicense(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newDriverLicenseArray(size);
		}
	};
}
