/*
 * Holds one resource-package usage record as plain fields, each with its own getter and setter.
 * Nothing is validated or derived. The numeric fields are boxed Integers, so any of them is null
 * until it is set, and unboxing that null into an int throws.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class UsedinfolistBean {
	private String PACKAGE_NAME;
	private String SOURCE_CODE;
	private String PACKAGE_CODE;//资源包编码
	private Integer VOICE_VALUE;//语音总量  分钟数
	private Integer INTERNAET_TIME;//上网时长(分钟)
	/**
	 * Unlike the voice and online-time fields, traffic has no unit recorded here; the value is
	 * kept exactly as set.
	 */
	private Integer INTERNET_TRAFFIC;
	private Integer SMS_VALUE;//短信
	private Integer MMS_VALUE;//彩信
	public Integer getINTERNAET_TIME() {
		return INTERNAET_TIME;
	}
	public Integer getINTERNET_TRAFFIC() {
		return INTERNET_TRAFFIC;
	}
	public Integer getMMS_VALUE() {
		return MMS_VALUE;
	}
	public String getPACKAGE_CODE() {
		return PACKAGE_CODE;
	}
	public String getPACKAGE_NAME() {
		return PACKAGE_NAME;
	}
	public Integer getSMS_VALUE() {
		return SMS_VALUE;
	}
	public String getSOURCE_CODE() {
		return SOURCE_CODE;
	}
	public Integer getVOICE_VALUE() {
		return VOICE_VALUE;
	}
	public void setINTERNAET_TIME(Integer iNTERNAET_TIME) {
		INTERNAET_TIME = iNTERNAET_TIME;
	}
	public void setINTERNET_TRAFFIC(Integer iNTERNET_TRAFFIC) {
		INTERNET_TRAFFIC = iNTERNET_TRAFFIC;
	}
	public void setMMS_VALUE(Integer mMS_VALUE) {
		MMS_VALUE = mMS_VALUE;
	}
	public void setPACKAGE_CODE(String pACKAGE_CODE) {
		PACKAGE_CODE = pACKAGE_CODE;
	}
	public void setPACKAGE_NAME(String pACKAGE_NAME) {
		PACKAGE_NAME = pACKAGE_NAME;
	}
	public void setSMS_VALUE(Integer sMS_VALUE) {
		SMS_VALUE = sMS_VALUE;
	}
	public void setSOURCE_CODE(String sOURCE_CODE) {
		SOURCE_CODE = sOURCE_CODE;
	}
	public void setVOICE_VALUE(Integer vOICE_VALUE) {
		VOICE_VALUE = vOICE_VALUE;
	}
}
