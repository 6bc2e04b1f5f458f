/*
 * String bean describing one package by name, code and description; the upper-case field names are
 * used as they stand.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class TotalinfolistBean {
	private String PACKAGE_NAME;
	private String PACKAGE_CODE;
	private String PACKAGE_DESCRIPTION;
	public String getPACKAGE_NAME() {
		return PACKAGE_NAME;
	}
	public String getPACKAGE_CODE() {
		return PACKAGE_CODE;
	}
	public String getPACKAGE_DESCRIPTION() {
		return PACKAGE_DESCRIPTION;
	}
	/**
	 * Each parameter differs from its field only in the case of the first letter, so the
	 * unqualified assignment writes the field.
	 */
	public void setPACKAGE_NAME(String pACKAGE_NAME) {
		PACKAGE_NAME = pACKAGE_NAME;
	}
	public void setPACKAGE_CODE(String pACKAGE_CODE) {
		PACKAGE_CODE = pACKAGE_CODE;
	}
	public void setPACKAGE_DESCRIPTION(String pACKAGE_DESCRIPTION) {
		PACKAGE_DESCRIPTION = pACKAGE_DESCRIPTION;
	}
}
