/*
 * Builds a QueryStarDay request from cellphone, access token and area id. The fields are public,
 * so they can be set directly or through the chaining setters before build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class QueryStarDay$Builder extends Message$Builder<QueryStarDay> {
    public String cellphone;
    public String accessToken;
    public String areaId;

    public QueryStarDay$Builder() {
    }

    public QueryStarDay$Builder(QueryStarDay message) {
        super(message);
        // A null message gives an empty builder: the field copies are skipped and all three fields
        // stay null.
        if (message == null) return;
        this.cellphone = message.cellphone;
        this.accessToken = message.accessToken;
        this.areaId = message.areaId;
    }

    public QueryStarDay$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public QueryStarDay$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public QueryStarDay$Builder areaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    @Override
    public QueryStarDay build() {
        checkRequiredFields();
        return new QueryStarDay(this);
    }
}
