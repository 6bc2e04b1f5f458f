/*
 * Stand-in for a missing part of the speech SDK: one request to the speech cloud. It posts
 * <request><cmd>..</cmd><type>..</type><param>..</param></request> (UTF-8 XML) to the URL and hands
 * the reply text to the callback as a TextResult (errorCode 0), or the HTTP status (-1 when no
 * connection, or when the request could not be written) with no result; both on a thread of its own.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class BaseRequest {
	private static final AtomicLong ids = new AtomicLong();
	private final String url;
	private final ResultCallback callback;

	public BaseRequest(Context context, String url, ResultCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	protected long request(String cmd, final int type, XmlElement param) {
		final long id = ids.incrementAndGet();
		XmlDoc doc = new XmlDoc();
		XmlElement root = doc.createRoot("request");
		root.createSubElement("cmd").setValue(cmd);
		root.createSubElement("type").setValue(String.valueOf(type));
		root.addSubElement(param);
		final String xml = XmlWriter.toXml(doc);
		final byte[] body = xml == null ? null : xml.getBytes(StandardCharsets.UTF_8);
		new Thread("speech-request-" + id) {
			@Override
			public void run() {
				int code = -1;
				String text = null;
				HttpURLConnection conn = null;
				try {
					if (body == null) {
						throw new IOException("request not written");
					}
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
					try (OutputStream os = conn.getOutputStream()) {
						os.write(body);
					}
					code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						try (InputStream is = conn.getInputStream()) {
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							byte[] buf = new byte[4096];
							int n;
							while ((n = is.read(buf)) > 0) {
								out.write(buf, 0, n);
							}
							text = new String(out.toByteArray(), StandardCharsets.UTF_8);
						}
					}
				} catch (Exception e) {
					code = -1;
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				if (callback != null) {
					if (text != null) {
						callback.onResult(0, new TextResult(text), id, type);
					} else {
						callback.onResult(code, null, id, type);
					}
				}
			}
		}.start();
		return id;
	}
}
