/*
 * Builds each RequestTask as a new HttpRequest, passing timestamp, priority, flag and optional
 * proxy through unchanged.
 */
package com.iflytek.lingxisdk;

public class RequestFactory {
	public static RequestTask createRequest(long timestamp, int priority, boolean useHttps, ProxyConfig proxyConfig)
	{
		return (RequestTask)new HttpRequest(timestamp, priority, useHttps, proxyConfig);
	}
}
