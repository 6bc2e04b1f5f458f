/*
 * Builds a BuyGoods message from four string fields. The fields are set one by one through chained
 * setters or copied from an existing message, and build passes the builder itself to the message
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class BuyGoods$Builder extends Message$Builder<BuyGoods> {
	
	public String cellphone;
	public String accessToken;
	public String goodsId;
	public String count;
	
	public BuyGoods$Builder(){
		
	}
	
	public BuyGoods$Builder( BuyGoods message ){
		super(message);
		if( message == null ) return;
		this.cellphone = message.cellphone;
		this.accessToken = message.accessToken;
		this.goodsId = message.goodsId;
		this.count = message.count;
	}
	
	public BuyGoods$Builder cellphone( String cellphone ){
		this.cellphone = cellphone;
		return this;
	}
	public BuyGoods$Builder accessToken( String accessToken ){
		this.accessToken = accessToken;
		return this;
	}
	public BuyGoods$Builder goodsId( String goodsId ){
		this.goodsId = goodsId;
		return this;
	}
	/**
	 * count is held as a String like the other fields, so nothing here checks that it is numeric.
	 */
	public BuyGoods$Builder count( String count ){
		this.count = count;
		return this;
	}
	@Override
	public BuyGoods build(){
		checkRequiredFields();
		return new BuyGoods(this);
	}
}
