/*
 * Collects the source, cellphone and token strings for an Ivhs message. Each setter returns this
 * builder for chaining, and build checks required fields and then hands the builder to the message
 * constructor.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class Ivhs$Builder extends Message$Builder<Ivhs> {

    public String source;
    public String cellphone;
    public String token;
    
    public Ivhs$Builder() {
    }

    public Ivhs$Builder(Ivhs message) {
        super(message);
        // A null message skips the copy, so source, cellphone and token all stay null.
        if (message == null) return;
        this.source = message.source;
        this.cellphone = message.cellphone;
        this.token = message.token;
    }

    public Ivhs$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public Ivhs$Builder token(String token) {
        this.token = token;
        return this;
    }
    
    public Ivhs$Builder source(String source) {
        this.source = source;
        return this;
    }

    @Override
    public Ivhs build() {
        checkRequiredFields();
        return new Ivhs(this);
    }

}
