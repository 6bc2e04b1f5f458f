/*
 * Pairs an installed app's PackageInfo with an int number and a float traffic amount.
 */
package com.jx.cmcc.ict.ibelieve.model;

import android.content.pm.PackageInfo;

/**
 * 流量
 */
public class TrafficModel {
	private int number;
	/**
	 * A primitive float, so an unset traffic reads as 0 rather than null; number behaves the same
	 * way.
	 */
	private float traffic;
	private PackageInfo packageInfo;

	public int getNumber() {
		return number;
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public float getTraffic() {
		return traffic;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public void setTraffic(float traffic) {
		this.traffic = traffic;
	}
}
