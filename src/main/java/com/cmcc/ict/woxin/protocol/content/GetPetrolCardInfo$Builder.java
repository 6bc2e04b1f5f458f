/*
 * Collects the five string fields of a GetPetrolCardInfo message, either set one by one through
 * chained setters or copied from an existing message, and turns them into a message in build().
 * The fields are public, so they can also be assigned directly without the setters.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetPetrolCardInfo$Builder extends Message$Builder<GetPetrolCardInfo> {

    public String cellphone;
    public String accessToken;
    public String type;
    public String pubsysId;
    public String account;

    public GetPetrolCardInfo$Builder() {
    }

    public GetPetrolCardInfo$Builder(GetPetrolCardInfo message) {
        super(message);
        // A null message leaves every field null, the same as the no-arg constructor.
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.pubsysId = message.pubsysId;
        this.account = message.account;
    }

    public GetPetrolCardInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetPetrolCardInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetPetrolCardInfo$Builder type(String type) {
        this.type = type;
        return this;
    }

    public GetPetrolCardInfo$Builder pubsysId(String pubsysId) {
        this.pubsysId = pubsysId;
        return this;
    }

    public GetPetrolCardInfo$Builder account(String account) {
        this.account = account;
        return this;
    }

    @Override
    public GetPetrolCardInfo build() {
        // Wire's check throws if a field the message declares required is still null, so no
        // half-filled message is constructed.
        checkRequiredFields();
        return new GetPetrolCardInfo(this);
    }
}
