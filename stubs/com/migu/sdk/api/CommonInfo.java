/*
 * Stand-in for the carrier billing SDK (com.migu.sdk.api): the order of a phone-bill payment.
 */
package com.migu.sdk.api;

public class CommonInfo {

	private String orderId;
	private String cType;
	private String price;
	private String operType;
	private boolean monthly;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public boolean isMonthly() {
		return monthly;
	}

	public void setMonthly(boolean monthly) {
		this.monthly = monthly;
	}
}
