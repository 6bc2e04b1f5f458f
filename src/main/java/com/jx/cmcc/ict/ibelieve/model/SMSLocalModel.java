/*
 * Holds one SMS conversation row: thread id, message count, snippet, address and read state as
 * strings, plus the date as a boxed Long.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 短信
 */
public class SMSLocalModel {
	private String msg_count;
	private String msg_snippet;
	private String thread_id;
	private String address;
	private String read;
	private Long date;

	/**
	 * Leaves every field null; the values are filled in later through the setters.
	 */
	public SMSLocalModel() {

	}

	/**
	 * Fills only the thread id, count and snippet; address, read and date stay null until set.
	 */
	public SMSLocalModel(String thread_id, String msg_count, String msg_snippet) {
		super();
		this.thread_id = thread_id;
		this.msg_count = msg_count;
		this.msg_snippet = msg_snippet;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Boxed Long, so an unset date is null, and unboxing it into a long throws
	 * NullPointerException.
	 */
	public Long getDate() {
		return date;
	}

	public String getMsg_count() {
		return msg_count;
	}

	public String getMsg_snippet() {
		return msg_snippet;
	}

	public String getRead() {
		return read;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setMsg_count(String msg_count) {
		this.msg_count = msg_count;
	}

	public void setMsg_snippet(String msg_snippet) {
		this.msg_snippet = msg_snippet;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

}
