package com.jx.cmcc.ict.ibelieve.model;

/**
 * One record of the itemised bill (calls, messages, data), as the server sends it.
 */
public class CommunicateDetailModel {
	public String startTime;
	public String time;
	public String location;
	public String target;
	public String type;
	public String style;
	public String cost;
	public String discount;
}
