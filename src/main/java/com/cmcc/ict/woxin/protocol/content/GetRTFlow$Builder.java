/*
 * Collects the cellphone and access token strings for a GetRTFlow message: copy from an existing
 * message or start empty, set values in any order, then build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetRTFlow$Builder extends Message$Builder<GetRTFlow> {
    public String accessToken;
    public String cellphone;

    public GetRTFlow$Builder() {
    }

    public GetRTFlow$Builder(GetRTFlow getRTFlow) {
        super(getRTFlow);
        if (getRTFlow != null) {
            this.cellphone = getRTFlow.cellphone;
            this.accessToken = getRTFlow.accessToken;
        }
    }

    public GetRTFlow$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetRTFlow$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetRTFlow build() {
        // Throws before construction if a field the message declares required is still null.
        checkRequiredFields();
        return new GetRTFlow(this);
    }
}
