/*
 * Holds one discount entry as four strings: the discount value, its expiry time, an id and a type,
 * each with a getter and setter.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class DiscountInfo {
	private String discount;//折扣
	private String expireTime;//过期时间
	private String id;
	private String type;//折扣类型
	/**
	 * Returns the text as stored; no numeric form is derived here.
	 */
	public String getDiscount() {
		return discount;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public String getId() {
		return id;
	}
	public String getType() {
		return type;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
}
