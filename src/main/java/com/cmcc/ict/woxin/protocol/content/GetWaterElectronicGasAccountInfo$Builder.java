/*
 * Gathers six strings (cellphone, access token, type, account, pubsysId and save) for a
 * GetWaterElectronicGasAccountInfo message. Fields may be filled by copying an existing message,
 * through the chained setters, or by direct assignment to the public fields. build() then checks
 * required fields and hands this builder to the message constructor. No field is parsed or
 * validated on its own, so every value stays as the raw string given.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetWaterElectronicGasAccountInfo$Builder extends Message$Builder<GetWaterElectronicGasAccountInfo> {

    public String cellphone;
    public String accessToken;
    public String type;
    public String account;
    public String pubsysId;
    public String save;

    public GetWaterElectronicGasAccountInfo$Builder() {
    }

    /**
     * Copies all six fields by reference; a null message leaves them null.
     */
    public GetWaterElectronicGasAccountInfo$Builder(GetWaterElectronicGasAccountInfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.account = message.account;
        this.pubsysId = message.pubsysId;
        this.save = message.save;
    }

    public GetWaterElectronicGasAccountInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetWaterElectronicGasAccountInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetWaterElectronicGasAccountInfo$Builder type(String type) {
        this.type = type;
        return this;
    }

    public GetWaterElectronicGasAccountInfo$Builder account(String account) {
        this.account = account;
        return this;
    }

    public GetWaterElectronicGasAccountInfo$Builder pubsysId(String pubsysId) {
        this.pubsysId = pubsysId;
        return this;
    }

    public GetWaterElectronicGasAccountInfo$Builder save(String save) {
        this.save = save;
        return this;
    }

    @Override
    public GetWaterElectronicGasAccountInfo build() {
        // Throws if any field the message declares required is still null.
        checkRequiredFields();
        return new GetWaterElectronicGasAccountInfo(this);
    }
}
