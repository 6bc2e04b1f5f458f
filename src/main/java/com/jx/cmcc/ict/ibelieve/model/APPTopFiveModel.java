/*
 * Holds one app's name and flow value as plain strings, reachable directly as public fields or
 * through the getter and setter pairs.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class APPTopFiveModel {
	public String appName;
	public String flow;
	
	public String getAppName() {
		return appName;
	}
	public String getFlow() {
		return flow;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	
	
	
	
}
