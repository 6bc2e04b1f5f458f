/*
 * Carries one vehicle's data between screens as a Parcelable; MineVehicleDetailActivity reads it
 * from its Intent extra "vehicle". writeToParcel writes all eleven strings in a fixed order,
 * bindId first and then plateNumber. CREATOR, a VehicleCreator, has to read them back in that same
 * order, or values land in the wrong fields. registerDate, status and phone have setters but no
 * getters here, yet they are still written to the parcel.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.VehicleCreator;

public class Vehicle implements Parcelable {
	private String plateNumber;
	private String ownerName;
	private String brand;
	private String model;
	private String plateType;
	private String registerDate;
	private String engineNumber;
	private String bindId;
	private String status;
	private String phone;
	private String inspectionDate;

	public String getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public static final Parcelable.Creator<Vehicle> CREATOR = new VehicleCreator();

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout, so adding or moving a field means changing
		// VehicleCreator's reads to match.
		dest.writeString(bindId);
		dest.writeString(plateNumber);
		dest.writeString(ownerName);
		dest.writeString(brand);
		dest.writeString(model);
		dest.writeString(plateType);
		dest.writeString(registerDate);
		dest.writeString(engineNumber);
		dest.writeString(status);
		dest.writeString(phone);
		dest.writeString(inspectionDate);
	}
}
