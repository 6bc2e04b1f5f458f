/*
 * String bean for one steal record with a phone number, a count, a creation time, a flag and a
 * target, each with a getter and setter.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 偷取记录
 */
public class StealRecordModel {
	private String cellphone;
	private String count;
	private String createTime;
	/**
	 * The flag is free text that this class neither checks nor limits, so callers define what each
	 * value means.
	 */
	private String flag;
	private String target;

	public String getCellphone() {
		return cellphone;
	}

	public String getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFlag() {
		return flag;
	}

	public String getTarget() {
		return target;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
