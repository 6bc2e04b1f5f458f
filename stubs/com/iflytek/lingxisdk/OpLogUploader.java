/*
 * Stand-in for a missing part of the speech SDK: posts operation-log lines on a worker thread to
 * the log server, one head line (the client's ids) then one line an operation, straight or through
 * the proxy the ProxyConfig gives, and tells the listener whether the server took them.
 */
package com.iflytek.lingxisdk;

import org.apache.http.HttpHost;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OpLogUploader implements Uploader {
	private final UploadListener listener;
	private final ProxyConfig proxyConfig;
	private final ClientInfo2 clientInfo;
	private final String url;

	public OpLogUploader(UploadListener listener, ProxyConfig proxyConfig, ClientInfo2 clientInfo, String url) {
		this.listener = listener;
		this.proxyConfig = proxyConfig;
		this.clientInfo = clientInfo;
		this.url = url;
	}

	@Override
	public long upload(List lines) {
		final long time = System.currentTimeMillis();
		final List copy = new ArrayList(lines);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = send(copy);
				if (listener != null) {
					listener.onUploadEnd(ok, time);
				}
			}
		}, "OpLogUploader").start();
		return time;
	}

	private boolean send(List lines) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			body.append(new JSONObject().put("uid", clientInfo.getUid()).put("userId", clientInfo.getUserId())
					.put("channel", clientInfo.getChannel()).put("os", clientInfo.getOsVersion())).append('\n');
			for (Object line : lines) {
				body.append(line).append('\n');
			}
			HttpHost proxy = proxyConfig == null ? null : proxyConfig.getProxyHost();
			conn = (HttpURLConnection) (proxy == null ? new URL(url).openConnection()
					: new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
							new InetSocketAddress(proxy.getHostName(), proxy.getPort()))));
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			try (OutputStream os = conn.getOutputStream()) {
				os.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			Logger2.error("OpLogUploader", "upload failed", e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
