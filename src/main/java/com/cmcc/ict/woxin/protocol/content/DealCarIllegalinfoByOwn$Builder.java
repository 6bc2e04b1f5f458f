/*
 * Builds a DealCarIllegalinfoByOwn from three strings supplied through chained setters. The
 * builder can also be primed from an existing message and then edited before it is built again.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class DealCarIllegalinfoByOwn$Builder extends
        Message$Builder<DealCarIllegalinfoByOwn> {

    public String cellphone;

    public String accessToken;

    public String orderId;

    public DealCarIllegalinfoByOwn$Builder() {
    }

    /**
     * Null input returns early and leaves the fields null; otherwise the three values are copied
     * by reference.
     */
    public DealCarIllegalinfoByOwn$Builder(DealCarIllegalinfoByOwn message) {
        super(message);
        if (message == null)
            return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.orderId = message.orderId;
    }

    public DealCarIllegalinfoByOwn$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public DealCarIllegalinfoByOwn$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Like the other setters, this stores null as given and returns this for chaining.
     */
    public DealCarIllegalinfoByOwn$Builder orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public DealCarIllegalinfoByOwn build() {
        // Validation comes first, so an unset required field throws before the message constructor
        // runs.
        checkRequiredFields();
        return new DealCarIllegalinfoByOwn(this);
    }
}
