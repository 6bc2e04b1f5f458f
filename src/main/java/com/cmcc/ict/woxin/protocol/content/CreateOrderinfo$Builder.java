/*
 * Assembles a CreateOrderinfo from three strings set through chained setters, and can start from
 * an existing message so that it can be modified.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class CreateOrderinfo$Builder extends Message$Builder<CreateOrderinfo> {

    public String cellphone;

    public String accessToken;

    public String punishNum;

    public CreateOrderinfo$Builder() {
    }

    /**
     * The null guard makes a null argument produce an empty builder, with all three fields left
     * null.
     */
    public CreateOrderinfo$Builder(CreateOrderinfo message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.punishNum = message.punishNum;
    }

    public CreateOrderinfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public CreateOrderinfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public CreateOrderinfo$Builder punishNum(String punishNum) {
        this.punishNum = punishNum;
        return this;
    }

    @Override
    public CreateOrderinfo build() {
        // Throws if a field the message declares as required is still unset; otherwise it builds
        // from these values.
        checkRequiredFields();
        return new CreateOrderinfo(this);
    }
}
