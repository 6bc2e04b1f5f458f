/*
 * Parcelable record of one vehicle with eleven string fields. It is passed to the vehicle detail
 * screen as the intent extra "vehicle", and that screen reads its plate number, plate type and
 * engine number. writeToParcel writes all eleven fields in the order they are declared, and the
 * creator in CREATOR must read them back in that order.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.VehicleCreator;

/**
 * 车辆对象
 *
 */
public class Vehicle implements Parcelable {
	public static final Parcelable.Creator<Vehicle> CREATOR = new VehicleCreator();
	
	private String owner;
	private String plateNumber;
	private String model;
	private String color;
	private String registrationDate;
	private String plateType;
	/**
	 * Frame number, insurance date and transfer date have setters but no getters, so they are read
	 * back only through the parcel.
	 */
	private String frameNumber;
	private String engineNumber;
	private String insuranceDate;
	private String transferDate;
	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * The detail screen strips 赣 from this value before sending it.
	 */
	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}
	
	public String getEngineNumber() {
		return engineNumber;
	}

	public void setFrameNumber(String frameNumber) {
		this.frameNumber = frameNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public void setInsuranceDate(String insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	public void setTransferDate(String transferDate) {
		this.transferDate = transferDate;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding or reordering a field means changing this sequence and the creator's read
		// sequence together; otherwise every later field is read into the wrong slot.
		dest.writeString(owner);
		dest.writeString(plateNumber);
		dest.writeString(model);
		dest.writeString(color);
		dest.writeString(registrationDate);
		dest.writeString(plateType);
		dest.writeString(frameNumber);
		dest.writeString(engineNumber);
		dest.writeString(insuranceDate);
		dest.writeString(transferDate);
		dest.writeString(remark);
	}
}
