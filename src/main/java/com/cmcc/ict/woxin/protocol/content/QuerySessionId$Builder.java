/*
 * Gathers cellphone, access token, type and illegalId strings for a QuerySessionId message, either
 * set fresh or copied from an earlier message, and turns them into that message in build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QuerySessionId$Builder extends Message$Builder<QuerySessionId> {
    public String cellphone;
    public String accessToken;
    public String type;
    public String illegalId;

    public QuerySessionId$Builder() {
    }

    public QuerySessionId$Builder(QuerySessionId message) {
        super(message);
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.type = message.type;
        this.illegalId = message.illegalId;
    }

    public QuerySessionId$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public QuerySessionId$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public QuerySessionId$Builder type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Stores the value as given, so passing null clears a value copied in by the message
     * constructor, and the last call for a field wins.
     */
    public QuerySessionId$Builder illegalId(String illegalId) {
        this.illegalId = illegalId;
        return this;
    }

    @Override
    public QuerySessionId build() {
        checkRequiredFields();
        return new QuerySessionId(this);
    }
}
