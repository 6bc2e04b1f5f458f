/*
 * Holds the same five string fields as Care$Builder but produces a CareByAsynchSendPrize message.
 * The fields come from a copied message or from chained setters, and build turns their current
 * values into the message.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class CareByAsynchSendPrize$Builder extends Message$Builder<CareByAsynchSendPrize> {

	public String cellphone;
	public String accessToken;
	public String isOther;
	public String otherCellphone;
	public String caretype;
	
	public CareByAsynchSendPrize$Builder(){
		
	}
	
	public CareByAsynchSendPrize$Builder( CareByAsynchSendPrize message ){
		super(message);
		// Returning early on null keeps every field null, so a later build depends on the
		// required-field check to reject the missing values.
		if( message == null ) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.isOther = message.isOther;
		this.otherCellphone = message.otherCellphone;
		this.caretype = message.caretype;
	}
	
	public CareByAsynchSendPrize$Builder cellphone( String cellphone ){
		this.cellphone = cellphone;
		return this;
	}
	public CareByAsynchSendPrize$Builder accessToken( String accessToken ){
		this.accessToken = accessToken;
		return this;
	}
	public CareByAsynchSendPrize$Builder isOther( String isOther ){
		this.isOther = isOther;
		return this;
	}
	public CareByAsynchSendPrize$Builder otherCellphone( String otherCellphone ){
		this.otherCellphone = otherCellphone;
		return this;
	}
	public CareByAsynchSendPrize$Builder caretype( String caretype ){
		this.caretype = caretype;
		return this;
	}
	@Override
	public CareByAsynchSendPrize build(){
		// Validation comes before construction, so a required field left null stops the build with
		// an exception.
		checkRequiredFields();
		return new CareByAsynchSendPrize(this);
	}
}
