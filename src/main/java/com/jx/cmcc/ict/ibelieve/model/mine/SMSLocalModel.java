/*
 * Holds a message thread's summary; the constructor fills the thread id, count and snippet, and
 * leaves read, address and date null until they are set.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

public class SMSLocalModel {  
	public String read; // "0" 未读,"1" 已读  
	public String address;  
	public Long date;  
	public String thread_id;  
	public String msg_count;  
	public String msg_snippet;  
	
	public SMSLocalModel(String id, String count, String msg){
		thread_id = id;
		msg_count = count;
		msg_snippet = msg;
	}
}
