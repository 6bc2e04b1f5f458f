/*
 * Stand-in for the video billing SDK: the carrier charge codes of a payment.
 */
package cn.valrerex.sdk.pay.bean.sales;

public class Charge {

	private String cpCode;
	private String operCode;
	private String operType;
	private String productId;

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public String getOperCode() {
		return operCode;
	}

	public void setOperCode(String operCode) {
		this.operCode = operCode;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
