/*
 * Gathers seven string values for a ChargePetrolCardAccount through chained setters, then build
 * hands the builder itself to the message constructor. A builder can start empty or be seeded from
 * an existing message, so a copy can be edited field by field and built again.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ChargePetrolCardAccount$Builder extends
        Message$Builder<ChargePetrolCardAccount> {

    public String cellphone;

    public String accessToken;

    public String type;

    public String pubsysId;

    public String account;

    public String payment;

    public String productId;

    public ChargePetrolCardAccount$Builder() {
    }

    /**
     * Passing null gives the same empty state as the no-argument constructor, because the early
     * return skips every copy. Otherwise each field is copied by reference, so both objects share
     * the same strings.
     */
    public ChargePetrolCardAccount$Builder(ChargePetrolCardAccount message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.pubsysId = message.pubsysId;
        this.account = message.account;
        this.payment = message.payment;
        this.productId = message.productId;
    }

    /**
     * Each setter overwrites without checks, accepts null and returns this so calls chain; the
     * last value set wins.
     */
    public ChargePetrolCardAccount$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public ChargePetrolCardAccount$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ChargePetrolCardAccount$Builder type(String type) {
        this.type = type;
        return this;
    }

    public ChargePetrolCardAccount$Builder pubsysId(String pubsysId) {
        this.pubsysId = pubsysId;
        return this;
    }

    public ChargePetrolCardAccount$Builder account(String account) {
        this.account = account;
        return this;
    }

    public ChargePetrolCardAccount$Builder payment(String payment) {
        this.payment = payment;
        return this;
    }

    public ChargePetrolCardAccount$Builder productId(String productId) {
        this.productId = productId;
        return this;
    }

    @Override
    public ChargePetrolCardAccount build() {
        // If the message type marks any field as required and it is still null, the check throws
        // here and no message is built.
        checkRequiredFields();
        return new ChargePetrolCardAccount(this);
    }
}
