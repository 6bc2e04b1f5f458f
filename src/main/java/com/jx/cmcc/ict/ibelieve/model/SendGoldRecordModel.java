/*
 * String bean for one gift record with a phone number, a count, a creation time and a donatedPhone
 * number; all values stay text and are null until set.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 赠送记录
 */
public class SendGoldRecordModel {
	private String cellphone;
	private String count;
	private String createTime;
	/**
	 * Stored separately from cellphone; the two numbers are independent strings, and nothing
	 * checks that they differ.
	 */
	private String donatedPhone;

	public String getCellphone() {
		return cellphone;
	}

	public String getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDonatedPhone() {
		return donatedPhone;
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

	public void setDonatedPhone(String donatedPhone) {
		this.donatedPhone = donatedPhone;
	}
}
