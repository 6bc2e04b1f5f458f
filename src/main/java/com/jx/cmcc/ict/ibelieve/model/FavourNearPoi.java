/*
 * Holds one nearby merchant point of interest as thirteen String fields, covering address,
 * coordinates, cost, contact and display data, each with a getter and setter. The class does no
 * conversion, so numeric-looking fields such as avgCost, hits and the coordinates must be parsed
 * by the caller.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class FavourNearPoi {
	/**
	 * Every field starts as null; none of them has a default value.
	 */
	private String address, avgCost, centerX, centerY, hits, phone, shortName;
	/**
	 * discount and zhekou are separate fields, each with its own accessors, and nothing here keeps
	 * them in step.
	 */
	private String discount, merchantClass, payFlag, photoUrl, sn, zhekou;

	/**
	 * Getters return the stored reference with no copy or formatting.
	 */
	public String getAddress() {
		return address;
	}

	public String getAvgCost() {
		return avgCost;
	}

	public String getCenterX() {
		return centerX;
	}

	public String getCenterY() {
		return centerY;
	}

	public String getDiscount() {
		return discount;
	}

	public String getHits() {
		return hits;
	}

	public String getMerchantClass() {
		return merchantClass;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getShortName() {
		return shortName;
	}

	public String getSn() {
		return sn;
	}

	public String getZhekou() {
		return zhekou;
	}

	/**
	 * Setters assign directly and accept null or empty text.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvgCost(String avgCost) {
		this.avgCost = avgCost;
	}

	public void setCenterX(String centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(String centerY) {
		this.centerY = centerY;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setMerchantClass(String merchantClass) {
		this.merchantClass = merchantClass;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}

}
