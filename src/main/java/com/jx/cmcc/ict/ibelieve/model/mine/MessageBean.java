package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * One message of a conversation: who, when, what, and the row layout (received or sent) it is
 * shown with.
 */
public class MessageBean {
	public String name;
	public String date;
	public String text;
	public int layoutID;

	public MessageBean(String name, String date, String text, int layoutID) {
		this.name = name;
		this.date = date;
		this.text = text;
		this.layoutID = layoutID;
	}
}
