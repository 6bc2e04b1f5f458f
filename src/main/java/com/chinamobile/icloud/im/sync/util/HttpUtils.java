package com.chinamobile.icloud.im.sync.util;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

import org.apache.http.entity.ContentProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Observable;
import java.util.Observer;

/**
 * The contact server's HTTP calls. Its base URL is read through the system property contacts.url
 * (default: the contact server's address); JSON-RPC requests go to mcloud/jsonrpc_api.php. A
 * cancel told through the ConnObservable closes the connection under way.
 */
public class HttpUtils {
	public static final String BASE_URL = ServerUrl.get("contacts.url", "http://203.0.113.10/");
	public static final String BASE_URL_MCLOUD = BASE_URL + "mcloud/jsonrpc_api.php";

	private static final int TIMEOUT = 30000;
	private static final SecureRandom random = new SecureRandom();

	public static String getSyncUrl() {
		return BASE_URL_MCLOUD;
	}

	/** A random request id of the given length, letters and digits. */
	public static String generateString(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) {
			b.append(chars.charAt(random.nextInt(chars.length())));
		}
		return b.toString();
	}

	/** Posts what the producer writes; the reply, or null when the request failed. */
	public static String HttpPost(Context context, String url, ConnObservable observable, ContentProducer producer,
			boolean gzip) {
		try {
			return new String(doRequest(context, url, observable, producer, gzip), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static String HttpPost(Context context, String url, final String body) {
		return HttpPost(context, url, new ConnObservable(), new ContentProducer() {
			@Override
			public void writeTo(OutputStream out) throws IOException {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}, false);
	}

	public static String HttpGet(Context context, String url, ConnObservable observable) {
		try {
			return new String(doRequest(context, url, observable, null, false), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** The sync upload: the same post, the reply or null. */
	public static String syncContacts(Context context, String url, ConnObservable observable,
			ContentProducer producer) {
		return HttpPost(context, url, observable, producer, false);
	}

	/** GET (no producer) or POST of the producer's bytes; the reply's bytes. */
	public static byte[] doRequest(Context context, String url, ConnObservable observable, ContentProducer producer,
			boolean gzip) throws IOException {
		final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		Observer closer = new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				conn.disconnect();
			}
		};
		if (observable != null) {
			observable.addObserver(closer);
		}
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (producer != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				try {
					producer.writeTo(out);
				} finally {
					out.close();
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			if (observable != null) {
				observable.deleteObserver(closer);
			}
			conn.disconnect();
		}
	}
}
