/*
 * ECardNfcUtil.parseNotes fills this from one record's hex string, and every field keeps its raw
 * hex slice without conversion. The widths in characters are: transactionNo 4, overdrawMoney 6,
 * transactionMoney 8, transactionType 2, posNo 12, transactionDate 8 and transactionTime 6.
 * Getters and setters are plain, and an object exists only when all seven slices succeeded.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

public class RecordEntity {
	private String transactionNo;//交易序列号
	private String overdrawMoney;//透支金额
	/**
	 * Kept as hex, so an amount of one thousand stays "000003e8" instead of becoming "1000",
	 * unlike InitializeForLoadEntity's epBalance.
	 */
	private String transactionMoney;//交易金额
	private String transactionType;//交易类型
	private String posNo;//POS机编号
	private String transactionDate;//交易日期
	private String transactionTime;//交易时间
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getTransactionNo() {
		return transactionNo;
	}
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}
	public String getOverdrawMoney() {
		return overdrawMoney;
	}
	public void setOverdrawMoney(String overdrawMoney) {
		this.overdrawMoney = overdrawMoney;
	}
	public String getTransactionMoney() {
		return transactionMoney;
	}
	public void setTransactionMoney(String transactionMoney) {
		this.transactionMoney = transactionMoney;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public String getPosNo() {
		return posNo;
	}
	public void setPosNo(String posNo) {
		this.posNo = posNo;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
}
