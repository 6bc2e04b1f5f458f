/*
 * Stand-in for the video billing SDK: how a subscription is paid.
 */
package cn.valrerex.sdk.pay.bean;

import cn.valrerex.sdk.pay.bean.sales.Charge;

public class PayInfo {

	private String paymentCode;
	private long amount;
	private Charge charge;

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

	public Charge getCharge() {
		return charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}
}
