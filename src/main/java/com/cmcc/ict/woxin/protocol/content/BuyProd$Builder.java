/*
 * Assembles a BuyProd message from six string fields, set through chained setters or copied from
 * an earlier message. build then constructs the message from the builder's current state.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class BuyProd$Builder extends Message$Builder<BuyProd> {

	public String cellphone;
	public String accessToken;
	public String prod_id;
	public String func_id;
	public String type;
	public String flag;
	
	public BuyProd$Builder(){
	}
	
	public BuyProd$Builder( BuyProd message ){
		super(message);
		// With a null message the copy is skipped and all six fields stay null.
		if( message == null ) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.prod_id = message.prod_id;
		this.func_id = message.func_id;
		this.type = message.type;
		this.flag = message.flag;
	}
	
	public BuyProd$Builder cellphone( String cellphone ){
		this.cellphone = cellphone;
		return this;
	}
	public BuyProd$Builder accessToken( String accessToken ){
		this.accessToken = accessToken;
		return this;
	}
	public BuyProd$Builder prod_id( String prod_id ){
		this.prod_id = prod_id;
		return this;
	}
	public BuyProd$Builder func_id( String func_id ){
		this.func_id = func_id;
		return this;
	}
	public BuyProd$Builder type( String type ){
		this.type = type;
		return this;
	}
	public BuyProd$Builder flag( String flag ){
		this.flag = flag;
		return this;
	}
	@Override
	public BuyProd build(){
		// Required fields are checked before construction, so a missing required value raises an
		// error instead of producing a message.
		checkRequiredFields();
		return new BuyProd(this);
	}
}
