/*
 * Stand-in for the video billing SDK: one way to pay for a service, with its price.
 */
package cn.valrerex.sdk.pay.bean.sales;

public class Payment {

	private String code;
	private long amount;
	private boolean autoSubscriptionSupport;
	private Charge charge;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public boolean isAutoSubscriptionSupport() {
		return autoSubscriptionSupport;
	}

	public void setAutoSubscriptionSupport(boolean autoSubscriptionSupport) {
		this.autoSubscriptionSupport = autoSubscriptionSupport;
	}

	public Charge getCharge() {
		return charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}
}
