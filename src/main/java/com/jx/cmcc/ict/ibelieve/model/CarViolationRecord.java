/*
 * Holds one traffic-violation record as eleven String fields, each with a getter and a setter. The
 * class does no parsing or validation, so values such as the time or the point count stay as text.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class CarViolationRecord {
	/**
	 * All fields are Strings, including violationTime and violationPoint. Callers that need a date
	 * or a number must convert the value themselves and handle null or malformed text.
	 */
	private String recorder, remark, transType, violationAction,
			violationAddress, violationContent, violationHandle, violationId,
			violationPoint, violationTime, lawItem;

	/**
	 * Getters return the stored value unchanged; a field never set returns null.
	 */
	public String getLawItem() {
		return lawItem;
	}

	public String getRecorder() {
		return recorder;
	}

	public String getRemark() {
		return remark;
	}

	public String getTransType() {
		return transType;
	}

	public String getViolationAction() {
		return violationAction;
	}

	public String getViolationAddress() {
		return violationAddress;
	}

	public String getViolationContent() {
		return violationContent;
	}

	public String getViolationHandle() {
		return violationHandle;
	}

	public String getViolationId() {
		return violationId;
	}

	public String getViolationPoint() {
		return violationPoint;
	}

	public String getViolationTime() {
		return violationTime;
	}

	/**
	 * Setters assign without any check, so empty strings and null are stored as given.
	 */
	public void setLawItem(String lawItem) {
		this.lawItem = lawItem;
	}

	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public void setViolationAction(String violationAction) {
		this.violationAction = violationAction;
	}

	public void setViolationAddress(String violationAddress) {
		this.violationAddress = violationAddress;
	}

	public void setViolationContent(String violationContent) {
		this.violationContent = violationContent;
	}

	public void setViolationHandle(String violationHandle) {
		this.violationHandle = violationHandle;
	}

	public void setViolationId(String violationId) {
		this.violationId = violationId;
	}

	public void setViolationPoint(String violationPoint) {
		this.violationPoint = violationPoint;
	}

	public void setViolationTime(String violationTime) {
		this.violationTime = violationTime;
	}

}
