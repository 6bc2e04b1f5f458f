/* Stand-in for the map vendor's location SDK 1.x (not served): a location fix with its place names. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String province;
	private String city;
	private String district;
	private String address;

	public AMapLocation(Location location) {
		super(location);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	void setPlace(String province, String city, String district, String address) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.address = address;
	}
}
