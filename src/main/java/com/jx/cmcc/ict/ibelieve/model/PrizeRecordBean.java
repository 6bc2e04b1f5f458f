/*
 * String bean for one prize record with a name, its activity, a creation time and an expiry time.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class PrizeRecordBean {
	private String name;
	private String createTime;
	private String activity;

	public String getName() {
		return name;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getActivity() {
		return activity;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	/**
	 * Declared below the other accessors but part of the same record; null until setExpireTime is
	 * called.
	 */
	private String expireTime;
	
	public String getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	

}
