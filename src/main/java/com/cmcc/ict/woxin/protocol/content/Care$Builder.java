/*
 * Prepares a Care message from five string fields. A caller starts empty or copies an existing
 * message, adjusts fields with setters that return the builder, and finishes with build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Care$Builder extends Message$Builder<Care> {  

	public String cellphone;
	public String accessToken;
	public String isOther;
	public String otherCellphone;
	public String caretype;
	
	public Care$Builder(){
		
	}
	
	public Care$Builder( Care message ){
		// super(message) must run first, and the copy that follows covers only the five fields
		// declared here.
		super(message);
		if( message == null ) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.isOther = message.isOther;
		this.otherCellphone = message.otherCellphone;
		this.caretype = message.caretype;
	}
	
	public Care$Builder cellphone( String cellphone ){
		this.cellphone = cellphone;
		return this;
	}
	public Care$Builder accessToken( String accessToken ){
		this.accessToken = accessToken;
		return this;
	}
	/**
	 * isOther is stored as given, and nothing ties it to otherCellphone; the two are set
	 * independently.
	 */
	public Care$Builder isOther( String isOther ){
		this.isOther = isOther;
		return this;
	}
	public Care$Builder otherCellphone( String otherCellphone ){
		this.otherCellphone = otherCellphone;
		return this;
	}
	public Care$Builder caretype( String caretype ){
		this.caretype = caretype;
		return this;
	}
	@Override
	public Care build(){
		checkRequiredFields();
		return new Care(this);
	}
}
