/*
 * Carries one company entry (an id, its name and its city) as three strings with plain getters and
 * setters and no checks.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class WEGComanyModel {
	private String pubsysId;
	private String pubsysName;//公司名称
	private String city;//城市名称
	public String getCity() {
		return city;
	}
	public String getPubsysId() {
		return pubsysId;
	}
	public String getPubsysName() {
		return pubsysName;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setPubsysId(String pubsysId) {
		this.pubsysId = pubsysId;
	}
	public void setPubsysName(String pubsysName) {
		this.pubsysName = pubsysName;
	}
}
