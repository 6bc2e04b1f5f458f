/*
 * Stand-in for the video billing SDK: an order: id, state (OrderStatus name) and the payment in progress.
 */
package cn.valrerex.sdk.pay.bean;

import java.util.List;

public class Order {

	private String orderId;
	private String externalOrderId;
	private String status;
	private PaymentInfo currentPaymentInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExternalOrderId() {
		return externalOrderId;
	}

	public void setExternalOrderId(String externalOrderId) {
		this.externalOrderId = externalOrderId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public PaymentInfo getCurrentPaymentInfo() {
		return currentPaymentInfo;
	}

	public void setCurrentPaymentInfo(PaymentInfo currentPaymentInfo) {
		this.currentPaymentInfo = currentPaymentInfo;
	}

	/** The payment of an order and its parts. */
	public static class PaymentInfo {

		private String paymentId;
		private List<SubPaymentInfo> subPaymentInfoList;

		public String getPaymentId() {
			return paymentId;
		}

		public void setPaymentId(String paymentId) {
			this.paymentId = paymentId;
		}

		public List<SubPaymentInfo> getSubPaymentInfoList() {
			return subPaymentInfoList;
		}

		public void setSubPaymentInfoList(List<SubPaymentInfo> subPaymentInfoList) {
			this.subPaymentInfoList = subPaymentInfoList;
		}
	}
}
