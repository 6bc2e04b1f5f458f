/*
 * Plain outcome of an operation: a success flag, false by default, and a message, null until set.
 */
package com.iflytek.lingxisdk;

public class BaseResult implements Result2{
	protected boolean success;
	protected String message;
	
	public void setSuccess(boolean b) {
		this.success = b;
	}
	
	public boolean isSuccess() {
		return this.success;
	}

	public String getMessage(){
		return message;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
}
