/*
 * Carries one row of per-app traffic data: a package name, four text values and a float star
 * value. Every field is public and also has a matching getter and setter, so callers may use
 * either path.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class APPTrafficModel {
	public String package_name,tv_flows,tv_name,tv_number,tv_type;
    /**
     * Primitive float, so a fresh object reports 0.0 here, while the String fields start as null.
     */
    public float stars;
    public String getPackage_name() {
		return package_name;
	}
	public float getStars() {
		return stars;
	}
	public String getTv_flows() {
		return tv_flows;
	}
	public String getTv_name() {
		return tv_name;
	}
	public String getTv_number() {
		return tv_number;
	}
	public String getTv_type() {
		return tv_type;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public void setStars(float stars) {
		this.stars = stars;
	}
	public void setTv_flows(String tv_flows) {
		this.tv_flows = tv_flows;
	}
	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}
	public void setTv_number(String tv_number) {
		this.tv_number = tv_number;
	}
	public void setTv_type(String tv_type) {
		this.tv_type = tv_type;
	}
	

}
