/*
 * Stand-in for a missing part of the bundled app framework: an HTTPS request through the
 * operator's WAP gateway (HTTP proxy 10.0.0.172:80, the one CyberHttpConnection names), with the
 * host's cookies, made with the HTTP client library.
 */
package com.nornetro.androidapp.network;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

public class HttpsConnOnCmwap {
	private CloseableHttpClient client;

	public HttpResponse doGet(String ua, String url, String rootPath, byte[] unused, CookieStore cookie)
			throws IOException {
		return execute(ua, new HttpGet(url), cookie);
	}

	public HttpResponse doPost(String ua, String url, String rootPath, byte[] postData, CookieStore cookie,
			boolean json) throws IOException {
		HttpPost post = new HttpPost(url);
		if (postData != null) {
			post.setEntity(new ByteArrayEntity(postData));
		}
		if (json) {
			post.setHeader("Content-Type", "application/json");
			post.setHeader("Accept-Charset", "utf-8, *;q=0.7");
		}
		return execute(ua, post, cookie);
	}

	public void close() {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				// Already closed.
			}
			client = null;
		}
	}

	private HttpResponse execute(String ua, HttpRequestBase request, CookieStore cookie) throws IOException {
		close();
		client = HttpClients.custom().setDefaultCookieStore(cookie != null ? cookie : new BasicCookieStore())
				.setDefaultRequestConfig(RequestConfig.custom().setProxy(new HttpHost("10.0.0.172", 80))
						.setConnectTimeout(30000).setSocketTimeout(30000).build())
				.build();
		if (ua != null) {
			request.setHeader("User-Agent", ua);
		}
		return client.execute(request);
	}
}
