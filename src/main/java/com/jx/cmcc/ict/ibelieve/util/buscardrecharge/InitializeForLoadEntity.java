/*
 * ECardNfcUtil.initializeForLoad fills this from the card's reply to the load initialisation.
 * epBalance and transactionNo are decimal strings converted from hex. keyNo, algorithmID,
 * randomNum and mac1 keep raw hex slices of the reply, 2, 2, 8 and 8 characters wide.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

public class InitializeForLoadEntity {
	private String epBalance;//电子钱包余额
	private String transactionNo;//电子钱包交易序列号
	private String keyNo;//KEY序号
	private String algorithmID;//算法标识
	private String randomNum;//随机数
	/**
	 * Eight hex characters taken from positions 24-32 of the reply.
	 */
	private String mac1;
	public String getEpBalance() {
		return epBalance;
	}
	public void setEpBalance(String epBalance) {
		this.epBalance = epBalance;
	}
	public String getTransactionNo() {
		return transactionNo;
	}
	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}
	public String getKeyNo() {
		return keyNo;
	}
	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}
	public String getAlgorithmID() {
		return algorithmID;
	}
	public void setAlgorithmID(String algorithmID) {
		this.algorithmID = algorithmID;
	}
	public String getRandomNum() {
		return randomNum;
	}
	public void setRandomNum(String randomNum) {
		this.randomNum = randomNum;
	}
	public String getMac1() {
		return mac1;
	}
	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}
	
	
}
