/*
 * Holds one electronic voucher as nine String fields with upper-case names, each with a getter and
 * a setter.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class ElectronicVoucherModel {
	/**
	 * Amounts and dates, such as BON_AMT and EFF_DT, are kept as raw text with no parsing.
	 */
	private String BON_AMT,BON_ID,BON_STS,CUR_AC_BAL,ISPRIVATE;
	private String BON_NM,EFF_DT,EXP_DT,ISS_DT;
	

	public String getBON_AMT() {
		return BON_AMT;
	}

	public String getBON_ID() {
		return BON_ID;
	}

	public String getBON_NM() {
		return BON_NM;
	}

	public String getBON_STS() {
		return BON_STS;
	}

	public String getCUR_AC_BAL() {
		return CUR_AC_BAL;
	}

	public String getEFF_DT() {
		return EFF_DT;
	}

	public String getEXP_DT() {
		return EXP_DT;
	}

	public String getISPRIVATE() {
		return ISPRIVATE;
	}

	public String getISS_DT() {
		return ISS_DT;
	}

	/**
	 * The parameter differs from the field only in letter case, and Java names are case-sensitive,
	 * so this assignment targets the field without needing this.
	 */
	public void setBON_AMT(String bON_AMT) {
		BON_AMT = bON_AMT;
	}

	public void setBON_ID(String bON_ID) {
		BON_ID = bON_ID;
	}

	public void setBON_NM(String bON_NM) {
		BON_NM = bON_NM;
	}

	public void setBON_STS(String bON_STS) {
		BON_STS = bON_STS;
	}

	public void setCUR_AC_BAL(String cUR_AC_BAL) {
		CUR_AC_BAL = cUR_AC_BAL;
	}

	public void setEFF_DT(String eFF_DT) {
		EFF_DT = eFF_DT;
	}

	public void setEXP_DT(String eXP_DT) {
		EXP_DT = eXP_DT;
	}

	public void setISPRIVATE(String iSPRIVATE) {
		ISPRIVATE = iSPRIVATE;
	}

	public void setISS_DT(String iSS_DT) {
		ISS_DT = iSS_DT;
	}
	
	
	
}
