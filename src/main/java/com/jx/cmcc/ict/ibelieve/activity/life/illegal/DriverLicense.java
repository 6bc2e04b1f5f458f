/*
 * Holds a driving licence record as eleven string fields with getters and setters, and carries it
 * between activities as a Parcelable. The determination screen fills only five of the fields from
 * the server reply: archive number, name, address, phone and issuing office. The rest stay null,
 * and the object is passed on as the "license" extra. writeToParcel writes all eleven fields in
 * one fixed order, and the CREATOR has to read them back in that same order.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DriverLicenseCreator;

/**
 * 驾驶证信息
 */
public class DriverLicense implements Parcelable {
	private String archiveNo; // 驾驶证档案编号（dabh）
	private String licenseNumber;
	private String idNumber;
	private String name; // 姓名（xm）
	private String phone; // 联系电话（lxdh）
	private String address; // 联系地址（lxdz）
	private String issuingOffice; // 发证机关（fzjg）
	private String drivingClass;
	private String status;
	private String issueDate;
	private String expiryDate;

	public String getArchiveNo() {
		return archiveNo;
	}

	public void setArchiveNo(String archiveNo) {
		this.archiveNo = archiveNo;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIssuingOffice() {
		return issuingOffice;
	}

	public void setIssuingOffice(String issuingOffice) {
		this.issuingOffice = issuingOffice;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDrivingClass() {
		return drivingClass;
	}

	public void setDrivingClass(String drivingClass) {
		this.drivingClass = drivingClass;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Android rebuilds instances through this CREATOR when a parcel is read. DriverLicenseCreator
	 * must read the eleven strings in the order writeToParcel writes them, or values land in the
	 * wrong fields.
	 */
	public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();

	/**
	 * Leaves every field null, so callers set only what they have, as the determination screen
	 * does with five fields.
	 */
	public DriverLicense() {

	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: archive number, licence number, ID number, name, phone,
		// address, issuing office, class, status, issue date, expiry date. Parcel.writeString
		// accepts null, so unset fields come back as null.
		dest.writeString(archiveNo);
		dest.writeString(licenseNumber);
		dest.writeString(idNumber);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(issuingOffice);
		dest.writeString(drivingClass);
		dest.writeString(status);
		dest.writeString(issueDate);
		dest.writeString(expiryDate);
	}
}
