/*
 * Builds a GetRewardRecordInfo message from three strings: cellphone, access token and page. The
 * page is kept as a String, not a number, so nothing here parses or range-checks it, and any
 * value, including null, is accepted until build.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message$Builder;

public final class GetRewardRecordInfo$Builder extends Message$Builder<GetRewardRecordInfo> {
    public String accessToken;
    public String cellphone;
    public String page;

    public GetRewardRecordInfo$Builder() {
    }

    public GetRewardRecordInfo$Builder(GetRewardRecordInfo getRewardRecordInfo) {
        super(getRewardRecordInfo);
        if (getRewardRecordInfo != null) {
            this.cellphone = getRewardRecordInfo.cellphone;
            this.accessToken = getRewardRecordInfo.accessToken;
            this.page = getRewardRecordInfo.page;
        }
    }

    public GetRewardRecordInfo$Builder cellphone(String cellphone) {
        this.cellphone = cellphone;
        return this;
    }

    public GetRewardRecordInfo$Builder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public GetRewardRecordInfo$Builder page(String page) {
        this.page = page;
        return this;
    }

    public GetRewardRecordInfo build() {
        // Required-field validation happens only here, so the setters never fail; an unset
        // required field throws at build time.
        checkRequiredFields();
        return new GetRewardRecordInfo(this);
    }
}
