/*
 * String bean for one phone's traffic record: a date, a time and separate 2G, 3G and 4G flow
 * amounts, all kept as text.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 用户流量
 */
public class FlowListModel {
	private String cellphone;
	private String date;
	private String flow2G;
	private String flow3G;
	private String flow4G;
	private String time;

	public String getCellphone() {
		return cellphone;
	}

	public String getDate() {
		return date;
	}

	public String getFlow2G() {
		return flow2G;
	}

	public String getFlow3G() {
		return flow3G;
	}

	public String getFlow4G() {
		return flow4G;
	}

	public String getTime() {
		return time;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The parameter differs from the field only in case, so the unqualified assignment still
	 * writes the field; the 3G and 4G setters work the same way.
	 */
	public void setFlow2G(String flow2g) {
		flow2G = flow2g;
	}

	public void setFlow3G(String flow3g) {
		flow3G = flow3g;
	}

	public void setFlow4G(String flow4g) {
		flow4G = flow4g;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
