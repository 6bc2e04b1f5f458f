/*
 * String bean for one exchange record: a phone number, a count and a creation time.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 兑换记录
 */
public class RecordModel {
	private String cellphone;
	/**
	 * The count is text, so callers must parse it before doing any arithmetic.
	 */
	private String count;
	private String createTime;

	public String getCellphone() {
		return cellphone;
	}

	public String getCount() {
		return count;
	}

	public String getCreateTime() {
		return createTime;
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
}
