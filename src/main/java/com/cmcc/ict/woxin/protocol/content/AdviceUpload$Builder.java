/*
 * Collects nine string fields for an AdviceUpload message and turns them into a message through
 * build. A builder either starts empty or copies an existing message. Each setter stores its
 * argument unchanged and returns the same builder, so calls can be chained. Call build after
 * setting the values you need, because the message is constructed from the builder's fields at
 * that moment.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class AdviceUpload$Builder extends Message$Builder<AdviceUpload> {

	public String cellphone;
	public String name;
	public String point;
	public String flag;
	public String feedback;
	public String imageNames;
	public String deviceType;
	public String systemVersion;
	public String clientVersion;
	
	public AdviceUpload$Builder(){
		
	}
	
	public AdviceUpload$Builder( AdviceUpload message ){
		super( message );
		// A null message leaves every field null, the same as the no-argument constructor, instead
		// of failing on the field reads below.
		if( message == null ) return;
		this.cellphone = message.cellphone;
		this.name = message.name;
		this.point = message.point;
		this.flag = message.flag;
		this.feedback = message.feedback;
		this.imageNames = message.imageNames;
		this.deviceType = message.deviceType;
		this.systemVersion = message.systemVersion;
		this.clientVersion = message.clientVersion;
	}
	
	public AdviceUpload$Builder cellphone( String cellphone ){
		this.cellphone = cellphone;
		return this;
	}
	public AdviceUpload$Builder name( String name ){
		this.name = name;
		return this;
	}
	public AdviceUpload$Builder point( String point ){
		this.point = point;
		return this;
	}
	public AdviceUpload$Builder flag( String flag ){
		this.flag = flag;
		return this;
	}
	public AdviceUpload$Builder feedback( String feedback ){
		this.feedback = feedback;
		return this;
	}
	public AdviceUpload$Builder imageNames( String imageNames ){
		this.imageNames = imageNames;
		return this;
	}
	public AdviceUpload$Builder deviceType( String deviceType ){
		this.deviceType = deviceType;
		return this;
	}
	public AdviceUpload$Builder systemVersion( String systemVersion ){
		this.systemVersion = systemVersion;
		return this;
	}
	public AdviceUpload$Builder clientVersion( String clientVersion ){
		this.clientVersion = clientVersion;
		return this;
	}
	@Override
	public AdviceUpload build(){
		// Wire's check runs before construction, so a field that the message type marks as
		// required and that is still null makes build throw rather than return an incomplete
		// message.
		checkRequiredFields();
		return new AdviceUpload(this);
	}
}
