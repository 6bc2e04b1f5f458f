/*
 * Serializable bean for one bill item: an ID and a name as strings, a fee type as Integer and a
 * fee amount as Double, all boxed so any of them can be null until set.
 */
package com.jx.cmcc.ict.ibelieve.model;

import java.io.Serializable;

public class FeeBean implements Serializable{
	public Double getBILL_FEE() {
		return BILL_FEE;
	}
	public Integer getBILL_FEE_TYPE() {
		return BILL_FEE_TYPE;
	}
	public String getBILL_ITEM_ID() {
		return BILL_ITEM_ID;
	}
	public String getBILL_ITEM_NAME() {
		return BILL_ITEM_NAME;
	}
	/**
	 * Each setter's parameter differs from its field only in the case of the first letter, so the
	 * unqualified assignment writes the field.
	 */
	public void setBILL_FEE(Double bILL_FEE) {
		BILL_FEE = bILL_FEE;
	}
	public void setBILL_FEE_TYPE(Integer bILL_FEE_TYPE) {
		BILL_FEE_TYPE = bILL_FEE_TYPE;
	}
	public void setBILL_ITEM_ID(String bILL_ITEM_ID) {
		BILL_ITEM_ID = bILL_ITEM_ID;
	}
	public void setBILL_ITEM_NAME(String bILL_ITEM_NAME) {
		BILL_ITEM_NAME = bILL_ITEM_NAME;
	}

	private String BILL_ITEM_ID;
	private String BILL_ITEM_NAME;
	private Integer BILL_FEE_TYPE;
	private Double  BILL_FEE;
	
	
}
