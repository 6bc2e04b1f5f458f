/*
 * Collects the cellphone, access token and type strings for a GetWaterElectronicGasCompany
 * message. Each setter returns this builder so calls can chain, and build hands the builder itself
 * to the message constructor, which reads these public fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetWaterElectronicGasCompany$Builder extends Message$Builder<GetWaterElectronicGasCompany> {

    public String cellphone;
    public String accessToken;
    public String type;

    public GetWaterElectronicGasCompany$Builder() {
    }

    public GetWaterElectronicGasCompany$Builder(GetWaterElectronicGasCompany message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
    }

    public GetWaterElectronicGasCompany$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetWaterElectronicGasCompany$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWaterElectronicGasCompany$Builder type(String type){
    	this.type = type;
    	return this;
    }
    
    @Override
    public GetWaterElectronicGasCompany build() {
        // Runs the Wire base check on fields the message marks required, so a missing required
        // value fails here rather than producing a partial message.
        checkRequiredFields();
        return new GetWaterElectronicGasCompany(this);
    }

}
