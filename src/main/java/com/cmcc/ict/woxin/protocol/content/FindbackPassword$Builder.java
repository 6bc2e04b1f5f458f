/*
 * Gathers the four string fields of a password-recovery request and turns them into a
 * FindbackPassword message. Callers start empty or from an existing message, chain the setters in
 * any order, then call build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class FindbackPassword$Builder extends Message$Builder<FindbackPassword> {
	public String cellphone;
	public String password;
	public String smsCode;
	public String checkCode;

	public FindbackPassword$Builder() {
	}

	/**
	 * With a null message every field stays null, just as with the no-argument constructor.
	 */
	public FindbackPassword$Builder(FindbackPassword message) {
		super(message);
		if (message != null) {
			this.cellphone = message.cellphone;
			this.password = message.password;
			this.smsCode = message.smsCode;
			this.checkCode = message.checkCode;
		}
	}

	public FindbackPassword$Builder cellphone(String cellphone) {
		this.cellphone = cellphone;
		return this;
	}

	public FindbackPassword$Builder password(String password) {
		this.password = password;
		return this;
	}
	
	public FindbackPassword$Builder smsCode(String smsCode) {
		this.smsCode = smsCode;
		return this;
	}
	
	public FindbackPassword$Builder checkCode(String checkCode) {
		this.checkCode = checkCode;
		return this;
	}

	public FindbackPassword build() {
		checkRequiredFields();
		return new FindbackPassword(this);
	}
}
