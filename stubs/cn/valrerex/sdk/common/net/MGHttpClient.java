/*
 * Stand-in for the video billing SDK: sends a request on a worker thread and reports on the main thread (HTTP errors as ERR_SDK).
 */
package cn.valrerex.sdk.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.valrerex.sdk.common.constants.ErrCode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MGHttpClient {

	private final Handler main = new Handler(Looper.getMainLooper());

	/** The query is encoded at once (UTF-8); the request goes out on a worker thread. */
	public void startAsyncHttpRequest(Context context, final MGHttpRequest request, final MGHttpResponseHandler handler)
			throws UnsupportedEncodingException {
		final String url = url(request);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject reply = JSON.parseObject(send(url, request));
					main.post(new Runnable() {
						@Override
						public void run() {
							handler.onSuccess(reply);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							handler.onFailure(ErrCode.ERR_SDK.name(), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}, "valrerex-http").start();
	}

	private static String url(MGHttpRequest request) throws UnsupportedEncodingException {
		StringBuilder url = new StringBuilder(request.getUrl());
		if (request.getParams() != null) {
			char sep = url.indexOf("?") < 0 ? '?' : '&';
			for (Map.Entry<String, String> e : request.getParams().entrySet()) {
				url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				sep = '&';
			}
		}
		return url.toString();
	}

	private static String send(String url, MGHttpRequest request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(request.getMethod().name());
			if (request.getHeader() != null) {
				conn.setRequestProperty("Content-Type", request.getHeader().getContentType());
				for (Map.Entry<String, String> e : request.getHeader().getHeaders().entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (request.getMethod() == MGRequestMethod.POST && request.getBody() != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
