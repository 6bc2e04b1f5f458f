/*
 * Holds one account bill snapshot of sixteen Double amounts and six String details. Nothing is
 * computed here: each value goes in through its setter and comes back unchanged from its getter.
 * The upper-case property names are kept exactly in the accessor names, such as getOWE_FEE and
 * setPRE_CASH_FEE.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class AccoutBean {
	/**
	 * Amounts are boxed Double, so each one stays null until its setter runs; assigning an unset
	 * getter result to a primitive double throws NullPointerException on unboxing.
	 */
	private Double AMORTIZE_FEE,CASH_DEDUCT_FEE,CASH_INCOME_FEE,CONSUME_FEE,DISCOUNT_FEE,LAST_CASH_FEE;
	private Double LAST_PRESENT_FEE,LAST_UNREFURN_FEE,OTHER_PAID_FEE,OWE_FEE,PAY_FEE,PRESENT_DEDUCT_FEE;
	private Double PRESENT_FEE,PRE_CASH_FEE,PRE_PRESENT_FEE,PRE_UNREFURN_FEE;
	/**
	 * MONTH_HIS_LIST is stored as one String, not a collection, and nothing in this class splits
	 * or parses it.
	 */
	private String BRAND_INFO,CUST_NAME,MONTH_HIS_LIST,PLAN_DESC,PLAN_INFO,PLAN_NAME;
	/**
	 * Getters hand back the stored reference as is, null included, with no default or rounding.
	 */
	public Double getAMORTIZE_FEE() {
		return AMORTIZE_FEE;
	}
	public Double getCASH_DEDUCT_FEE() {
		return CASH_DEDUCT_FEE;
	}
	public Double getCASH_INCOME_FEE() {
		return CASH_INCOME_FEE;
	}
	public Double getCONSUME_FEE() {
		return CONSUME_FEE;
	}
	public Double getDISCOUNT_FEE() {
		return DISCOUNT_FEE;
	}
	public Double getLAST_CASH_FEE() {
		return LAST_CASH_FEE;
	}
	public Double getLAST_PRESENT_FEE() {
		return LAST_PRESENT_FEE;
	}
	public Double getLAST_UNREFURN_FEE() {
		return LAST_UNREFURN_FEE;
	}
	public Double getOTHER_PAID_FEE() {
		return OTHER_PAID_FEE;
	}
	public Double getOWE_FEE() {
		return OWE_FEE;
	}
	public Double getPAY_FEE() {
		return PAY_FEE;
	}
	public Double getPRESENT_DEDUCT_FEE() {
		return PRESENT_DEDUCT_FEE;
	}
	public Double getPRESENT_FEE() {
		return PRESENT_FEE;
	}
	public Double getPRE_CASH_FEE() {
		return PRE_CASH_FEE;
	}
	public Double getPRE_PRESENT_FEE() {
		return PRE_PRESENT_FEE;
	}
	public Double getPRE_UNREFURN_FEE() {
		return PRE_UNREFURN_FEE;
	}
	public String getBRAND_INFO() {
		return BRAND_INFO;
	}
	public String getCUST_NAME() {
		return CUST_NAME;
	}
	public String getMONTH_HIS_LIST() {
		return MONTH_HIS_LIST;
	}
	public String getPLAN_DESC() {
		return PLAN_DESC;
	}
	public String getPLAN_INFO() {
		return PLAN_INFO;
	}
	public String getPLAN_NAME() {
		return PLAN_NAME;
	}
	/**
	 * Setters store the argument as given, with no check for null, negative, NaN or infinite
	 * values.
	 */
	public void setAMORTIZE_FEE(Double AMORTIZE_FEE) {
		this.AMORTIZE_FEE = AMORTIZE_FEE;
	}
	public void setCASH_DEDUCT_FEE(Double CASH_DEDUCT_FEE) {
		this.CASH_DEDUCT_FEE = CASH_DEDUCT_FEE;
	}
	public void setCASH_INCOME_FEE(Double CASH_INCOME_FEE) {
		this.CASH_INCOME_FEE = CASH_INCOME_FEE;
	}
	public void setCONSUME_FEE(Double CONSUME_FEE) {
		this.CONSUME_FEE = CONSUME_FEE;
	}
	public void setDISCOUNT_FEE(Double DISCOUNT_FEE) {
		this.DISCOUNT_FEE = DISCOUNT_FEE;
	}
	public void setLAST_CASH_FEE(Double LAST_CASH_FEE) {
		this.LAST_CASH_FEE = LAST_CASH_FEE;
	}
	public void setLAST_PRESENT_FEE(Double LAST_PRESENT_FEE) {
		this.LAST_PRESENT_FEE = LAST_PRESENT_FEE;
	}
	public void setLAST_UNREFURN_FEE(Double LAST_UNREFURN_FEE) {
		this.LAST_UNREFURN_FEE = LAST_UNREFURN_FEE;
	}
	public void setOTHER_PAID_FEE(Double OTHER_PAID_FEE) {
		this.OTHER_PAID_FEE = OTHER_PAID_FEE;
	}
	public void setOWE_FEE(Double OWE_FEE) {
		this.OWE_FEE = OWE_FEE;
	}
	public void setPAY_FEE(Double PAY_FEE) {
		this.PAY_FEE = PAY_FEE;
	}
	public void setPRESENT_DEDUCT_FEE(Double PRESENT_DEDUCT_FEE) {
		this.PRESENT_DEDUCT_FEE = PRESENT_DEDUCT_FEE;
	}
	public void setPRESENT_FEE(Double PRESENT_FEE) {
		this.PRESENT_FEE = PRESENT_FEE;
	}
	public void setPRE_CASH_FEE(Double PRE_CASH_FEE) {
		this.PRE_CASH_FEE = PRE_CASH_FEE;
	}
	public void setPRE_PRESENT_FEE(Double PRE_PRESENT_FEE) {
		this.PRE_PRESENT_FEE = PRE_PRESENT_FEE;
	}
	public void setPRE_UNREFURN_FEE(Double PRE_UNREFURN_FEE) {
		this.PRE_UNREFURN_FEE = PRE_UNREFURN_FEE;
	}
	public void setBRAND_INFO(String BRAND_INFO) {
		this.BRAND_INFO = BRAND_INFO;
	}
	public void setCUST_NAME(String CUST_NAME) {
		this.CUST_NAME = CUST_NAME;
	}
	public void setMONTH_HIS_LIST(String MONTH_HIS_LIST) {
		this.MONTH_HIS_LIST = MONTH_HIS_LIST;
	}
	public void setPLAN_DESC(String PLAN_DESC) {
		this.PLAN_DESC = PLAN_DESC;
	}
	public void setPLAN_INFO(String PLAN_INFO) {
		this.PLAN_INFO = PLAN_INFO;
	}
	public void setPLAN_NAME(String PLAN_NAME) {
		this.PLAN_NAME = PLAN_NAME;
	}	
	
	
}
