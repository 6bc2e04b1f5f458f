/*
 * Holds proxy settings for network access; nothing in this class assigns the proxy fields after
 * initialization, so both getters return null and the enabled flag stays false.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.res.Configuration;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

public class NetworkConfig {

    private Configuration configuration = new Configuration();
    private Context context;

    private String proxyName = null;

    private HttpHost proxyHost = null;

    private UsernamePasswordCredentials proxyCredentials = null;

    private boolean enabled = false;

    public NetworkConfig(Context context) {
        this.context = context;
    }

    public final HttpHost getProxyHost() {
        return proxyHost;
    }

    public final UsernamePasswordCredentials getProxyCredentials() {
        return proxyCredentials;
    }

}
