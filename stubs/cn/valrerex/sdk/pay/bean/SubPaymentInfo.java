/*
 * Stand-in for the video billing SDK: one part of a payment (code, amount, data for the payment app).
 */
package cn.valrerex.sdk.pay.bean;

import java.util.Map;

public class SubPaymentInfo {

	private String paymentCode;
	private long amount;
	private Map<String, Object> extData;

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public Map<String, Object> getExtData() {
		return extData;
	}

	public void setExtData(Map<String, Object> extData) {
		this.extData = extData;
	}
}
