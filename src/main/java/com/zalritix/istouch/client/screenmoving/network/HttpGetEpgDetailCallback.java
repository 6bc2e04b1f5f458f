/*
 * Callback for an EPG detail parse: startDocument when parsing begins, endDocument with the filled
 * EpgDetailData, and haveError for parser errors.
 */
package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.entity.EpgDetailData;
import com.zalritix.istouch.framework.parser.ParseError;

public interface HttpGetEpgDetailCallback {

    public abstract void startDocument();

    public abstract void endDocument(EpgDetailData dataList);

    public abstract void haveError(ParseError parseError);
}
