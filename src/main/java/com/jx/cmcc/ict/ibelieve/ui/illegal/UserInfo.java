/*
 * Parcelable record of the current user: IMEI, user id, ID number, phone, address, name and
 * region. writeToParcel writes eight strings in a fixed order, and the creator held in CREATOR
 * must read them back in that same order.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserInfoCreator;

/**
 * 用户信息对象
 *
 */
public class UserInfo implements Parcelable {

	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

	/**
	 * 用户IMEI
	 */
	private String imei;

	/**
	 * 用户标识
	 */
	private String userId;

	/**
	 * 用户身份证号
	 */
	private String idNumber;

	/**
	 * 用户联系电话
	 */
	private String phone;

	/**
	 * 用户联系地址
	 */
	private String address;

	/**
	 * 用户姓名
	 */
	private String userName;
	/**
	 * 号码归属地
	 */
	private String region;

	public UserInfo() {

	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Address and region have setters but no getters; their values leave the object only through
	 * writeToParcel.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imei);
		dest.writeString(userId);
		dest.writeString(idNumber);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(userName);
		// IMEI is written a second time here, between name and region, so the reader must consume
		// it twice to stay aligned.
		dest.writeString(imei);
		dest.writeString(region);
	}
}
