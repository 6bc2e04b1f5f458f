/*
 * Callback for a related-videos parse: startDocument when parsing begins, endDocument with the
 * VideoInfo list built from menu entries, and haveError for parser errors.
 */
package com.zalritix.istouch.client.screenmoving.network;

import com.zalritix.istouch.client.screenmoving.data.VideoInfo;
import com.zalritix.istouch.framework.parser.ParseError;

import java.util.List;

public interface HttpGetRelationCallback {

    public abstract void startDocument();

    public abstract void endDocument(List<VideoInfo> dataList);

    public abstract void haveError(ParseError parseError);
}
