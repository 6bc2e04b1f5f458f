/*
 * Flat string bean that pairs four figures for one phone and day (call count, call time, flow and
 * flow time) each with a matching rank field; every value stays text, so any numeric sorting or
 * arithmetic falls to the caller.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class FlowCallRankBean {
	/**
	 * Every field is null until its setter runs, so readers of a partly filled bean must expect
	 * null for any figure or rank.
	 */
	private String callCount;
	private String callCountRank;
	private String callTime;
	private String callTimeRank;
	private String cellphone;
	private String day;
	private String flow;
	private String flowRank;
	private String flowTime;
	private String flowTimeRank;

	public String getCallCount() {
		return callCount;
	}

	public String getCallCountRank() {
		return callCountRank;
	}

	public String getCallTime() {
		return callTime;
	}

	public String getCallTimeRank() {
		return callTimeRank;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getDay() {
		return day;
	}

	public String getFlow() {
		return flow;
	}

	public String getFlowRank() {
		return flowRank;
	}

	public String getFlowTime() {
		return flowTime;
	}

	public String getFlowTimeRank() {
		return flowTimeRank;
	}

	/**
	 * Setters store the given string as is, with no trimming, parsing or range check.
	 */
	public void setCallCount(String callCount) {
		this.callCount = callCount;
	}

	public void setCallCountRank(String callCountRank) {
		this.callCountRank = callCountRank;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public void setCallTimeRank(String callTimeRank) {
		this.callTimeRank = callTimeRank;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public void setFlowRank(String flowRank) {
		this.flowRank = flowRank;
	}

	public void setFlowTime(String flowTime) {
		this.flowTime = flowTime;
	}

	public void setFlowTimeRank(String flowTimeRank) {
		this.flowTimeRank = flowTimeRank;
	}

}
