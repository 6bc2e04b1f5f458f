/*
 * Builds a DeleteCarinfo from three strings set through fluent setters. It can be seeded from an
 * existing message so the copy can be edited.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DeleteCarinfo$Builder extends Message$Builder<DeleteCarinfo> {

    public String cellphone;

    public String accessToken;

    public String carNum;

    public DeleteCarinfo$Builder() {
    }

    /**
     * With null, the early return leaves all three fields null. A real message has its values
     * copied over by reference.
     */
    public DeleteCarinfo$Builder(DeleteCarinfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.carNum = message.carNum;
    }

    public DeleteCarinfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DeleteCarinfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public DeleteCarinfo$Builder carNum(String carNum) {
        this.carNum = carNum;
        return this;
    }

    @Override
    public DeleteCarinfo build() {
        // If a field the message marks as required is missing, this throws before any message is
        // created.
        checkRequiredFields();
        return new DeleteCarinfo(this);
    }
}
