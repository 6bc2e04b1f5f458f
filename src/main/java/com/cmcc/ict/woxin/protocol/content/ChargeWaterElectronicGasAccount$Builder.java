/*
 * Holds eight string values for a ChargeWaterElectronicGasAccount, set one at a time through
 * fluent setters, and turns them into the message when build is called. The message constructor
 * reads the values from this builder. A builder seeded from an existing message starts with that
 * message's values, so callers can change only the fields that differ.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class ChargeWaterElectronicGasAccount$Builder extends
        Message$Builder<ChargeWaterElectronicGasAccount> {

    public String cellphone;

    public String accessToken;

    public String type;

    public String account;

    public String pubsysId;

    public String sequenceId;

    public String payment;

    public String selectId;

    public ChargeWaterElectronicGasAccount$Builder() {
    }

    /**
     * A null message leaves every field null, the same state the empty constructor gives. A
     * non-null message has all eight values copied, and the strings are shared rather than
     * duplicated.
     */
    public ChargeWaterElectronicGasAccount$Builder(ChargeWaterElectronicGasAccount message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.account = message.account;
        this.pubsysId = message.pubsysId;
        this.sequenceId = message.sequenceId;
        this.payment = message.payment;
        this.selectId = message.selectId;
    }

    /**
     * Setters keep whatever they are given, including null, and return the same builder. For
     * example, cellphone(a).cellphone(b) leaves b.
     */
    public ChargeWaterElectronicGasAccount$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder type(String type) {
        this.type = type;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder account(String account) {
        this.account = account;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder pubsysId(String pubsysId) {
        this.pubsysId = pubsysId;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder sequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder payment(String payment) {
        this.payment = payment;
        return this;
    }

    public ChargeWaterElectronicGasAccount$Builder selectId(String selectId) {
        this.selectId = selectId;
        return this;
    }

    @Override
    public ChargeWaterElectronicGasAccount build() {
        // Required-field validation runs before construction, so a builder that lacks a field the
        // message declares as required throws instead of returning a partial message.
        checkRequiredFields();
        return new ChargeWaterElectronicGasAccount(this);
    }
}
