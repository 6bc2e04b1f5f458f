/*
 * Supplies a Context, proxy host and proxy credentials; HttpRequest sets the host and credentials
 * on its connection when a config is passed in.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

public interface ProxyConfig
{

    public abstract Context getContext();

    public abstract HttpHost getProxyHost();

    public abstract UsernamePasswordCredentials getCredentials();
}
