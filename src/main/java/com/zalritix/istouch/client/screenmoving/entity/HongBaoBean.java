/*
 * Plain holder for a coin count, start and end time strings and a list of strings. getList returns
 * the held list itself, so a caller's edits change this bean, and setList replaces it outright,
 * null included.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.util.ArrayList;
import java.util.List;

public class HongBaoBean {

	private int coins;
	private String endTime;
	private String startTime;
	private List<String> list=new ArrayList<String>();
	public int getCoins() {
		return coins;
	}
	public String getEndTime() {
		return endTime;
	}
	public List<String> getList() {
		return list;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setCoins(int coins) {
		this.coins = coins;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	

}
