/*
 * A mutable holder of five string fields (amount, transaction time, order id, cost and card
 * number) with a plain getter and setter for each; nothing here parses, validates or converts
 * values, so callers set the format.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

public class FailNoteEntity {
	private String recharged;//金额
	private String createdate;//交易时间
	private String orderid;
	private String cost;
	private String cardid;//卡号
	public String getRecharged() {
		return recharged;
	}
	public void setRecharged(String recharged) {
		this.recharged = recharged;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getCardid() {
		return cardid;
	}
	public void setCardid(String cardid) {
		this.cardid = cardid;
	}
	
}
