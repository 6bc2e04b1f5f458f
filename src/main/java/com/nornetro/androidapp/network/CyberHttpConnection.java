package com.nornetro.androidapp.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;

public class CyberHttpConnection {

	/*
	 * cookiePath -> cookieStore map
	 */
	private Map<String, CookieStore> cookieMap = new HashMap<String, CookieStore>();
	/**
	 * When true, https URLs go through HttpsConnOnCmwap and all other URLs through a fixed HTTP
	 * proxy.
	 */
	private boolean isCmwap = false;
	private String ua = null;

	/**
	 * Sent as Accept for non-JSON requests; headerAcceptJson replaces it when jsonFlag is set, and
	 * neither is sent if this field is null.
	 */
	private String headerAccept = "application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5";
	private String headerAcceptJson = "application/json,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5";
	/**
	 * Extra request headers, applied after the built-in ones on the HttpURLConnection path only,
	 * so an entry here replaces User-Agent, Accept or Accept-Charset of the same name.
	 */
	private Map<String, String> header = new HashMap<String, String>();

	private NotifyHttpProgress notifyProgress = null;
	private HttpsConnOnCmwap httpsConn = null;

	/**
	 * Body stream of the latest response, kept in a field so close can shut it even when reading
	 * stops early.
	 */
	private InputStream entityInputStream = null;
	/**
	 * Set by cancel and never cleared, so once set every later response on this instance comes
	 * back null.
	 */
	private boolean isCancelled = false;
	private HttpURLConnection httpUrlConn = null;

	public CyberHttpConnection() {
		this(false);
	}

	public CyberHttpConnection(boolean isCmwap) {
		this.isCmwap = isCmwap;
	}

	/**
	 * Releases whatever the latest request opened and ignores errors from closing the stream;
	 * processHttpResponse calls it at the end of every request, so callers use only the buffered
	 * content.
	 */
	public void close() {
		if (entityInputStream != null) {
			try {
				entityInputStream.close();
			} catch (Exception e) {
			}
		}
		if (httpsConn != null) {
			httpsConn.close();
		}
		if (httpUrlConn != null) {
			httpUrlConn.disconnect();
		}

	}

	public Map<String, CookieStore> getCookieMap() {
		return cookieMap;
	}

	public void setCookieMap(Map<String, CookieStore> cookieMap) {
		this.cookieMap = cookieMap;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public NotifyHttpProgress getNotifyProgress() {
		return notifyProgress;
	}

	public void setNotifyProgress(NotifyHttpProgress notifyProgress) {
		this.notifyProgress = notifyProgress;
	}

	/**
	 * percent is 1 right after connecting and then grows as body bytes arrive; msg is a display
	 * string.
	 */
	public static interface NotifyHttpProgress {
		void notifyHttpProgress(String url, int percent, String msg);
	}

	/**
	 * A null cs is ignored; the first store for a root is kept as the given object, and later
	 * stores are copied into it cookie by cookie.
	 */
	public void setCookie(String url, CookieStore cs) {
		if (cs != null) {
			String rootUrl = getRootPath(url);
			CookieStore storeCookie = cookieMap.get(rootUrl);
			if (storeCookie == null) {
				cookieMap.put(rootUrl, cs);
			} else {
				for (Cookie c : cs.getCookies()) {
					storeCookie.addCookie(c);
				}
			}
		}
	}

	/**
	 * Builds a value such as a=1;b=2; with a trailing semicolon, and returns an empty string when
	 * the root has no store.
	 */
	private String getCookieStr(final String rootPath) {
		StringBuffer ret = new StringBuffer();
		CookieStore cs = cookieMap.get(rootPath);
		if (cs != null) {
			for (Cookie cookie : cs.getCookies()) {
				ret.append(cookie.getName() + "=" + cookie.getValue() + ";");
			}
		}
		return ret.toString();
	}

	public CyberHttpResponse doGet(String httpUrl) throws Exception {
		if (!httpUrl.startsWith("http://") && !httpUrl.startsWith("https://")) {
			httpUrl = "http://" + httpUrl;
		}
		return doHttp("GET", httpUrl, null, false);
	}

	public Map<String, String> getHeader() {
		return header;
	}

	/**
	 * Returns null when the status is not 200 or the request was cancelled; for POST on the
	 * HttpURLConnection path postData must be non-null, since it is written after connect.
	 */
	public CyberHttpResponse doHttp(String method, String urlStr,
			byte[] postData, boolean jsonFlag) throws IOException,
			NoSuchAlgorithmException, KeyManagementException {

		HttpResponse response = null;
		String rootPath = getRootPath(urlStr);
		CookieStore cookie = cookieMap.get(rootPath);
		String cookieStr = getCookieStr(rootPath);
		// This branch skips HttpURLConnection entirely, so the Accept, charset, header map, cookie
		// string and timeouts set below do not apply to it.
		if (isCmwap && urlStr.startsWith("https://")) {
			httpsConn = new HttpsConnOnCmwap();
			if (method.equalsIgnoreCase("GET")) {
				response = httpsConn.doGet(ua, urlStr, getRootPath(urlStr),
						null, cookie);
			} else {
				response = httpsConn.doPost(ua, urlStr, getRootPath(urlStr),
						postData, cookie, jsonFlag);
			}
		} else {
			URL console = new URL(urlStr);
			if (isCmwap) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						"10.0.0.172", 80));
				httpUrlConn = (HttpURLConnection) console.openConnection(proxy);
			} else {
				httpUrlConn = (HttpURLConnection) console.openConnection();
			}

			if (ua != null) {
				httpUrlConn.setRequestProperty("User-Agent", ua);
			}

			if (headerAccept != null) {
				if (jsonFlag) {
					httpUrlConn.setRequestProperty("Accept", headerAcceptJson);
				} else {
					httpUrlConn.setRequestProperty("Accept", headerAccept);
				}
			}

			if (jsonFlag) {
				httpUrlConn.setRequestProperty("Accept-Charset",
						"utf-8, *;q=0.7");
				httpUrlConn.setRequestProperty("Content-Type",
						"application/json");
			} else {
				httpUrlConn.setRequestProperty("Accept-Charset",
						"utf-8, iso-8859-1, utf-16, *;q=0.7");
			}
			
			httpUrlConn.setRequestMethod(method.toUpperCase(Locale.getDefault()));
			// Null or empty values are skipped, so an entry cannot be used to clear a built-in
			// header.
			if (header != null && header.size() > 0) {
				for (String key : header.keySet()) {
					String value = header.get(key);
					if (value != null && !value.equals("")) {
						httpUrlConn.setRequestProperty(key, value);
					}
				}
			}

			// cookieStr is never null, so a Cookie header is always set, empty when the root has
			// no cookies.
			if (cookieStr != null) {
				httpUrlConn.setRequestProperty("Cookie", cookieStr);
			}

			httpUrlConn.setDoInput(true);
			// Output is enabled only for POST in any letter case, matching the write after
			// connect.
			httpUrlConn.setDoOutput(method.equalsIgnoreCase("post"));
			// Values are in milliseconds: 15 s to connect, 30 s for each read.
			httpUrlConn.setConnectTimeout(15000);
			httpUrlConn.setReadTimeout(30000);

			httpUrlConn.connect();

			if (method.equalsIgnoreCase("post")) {
				DataOutputStream out = new DataOutputStream(
						httpUrlConn.getOutputStream());
				out.write(postData);
				out.flush();
				out.close();
			}

			int respCode = httpUrlConn.getResponseCode();
			// The status code and reason phrase are labelled HTTP/1.1 whatever version the server
			// used.
			response = new BasicHttpResponse(HttpVersion.HTTP_1_1, respCode,
					httpUrlConn.getResponseMessage());

			if (httpUrlConn.getHeaderFields() != null) {
				int headSize = httpUrlConn.getHeaderFields().size();
				// Headers are walked by index until getHeaderField returns null; the status line
				// sits at index 0 with a null key, which is why entries without a key are skipped.
				for (int i = 0; httpUrlConn.getHeaderField(i) != null; i++) {
					String key = httpUrlConn.getHeaderFieldKey(i);
					if (key != null && !key.equals("")) {
						Header header = new BasicHeader(
								httpUrlConn.getHeaderFieldKey(i),
								httpUrlConn.getHeaderField(i));
						response.addHeader(header);
					}
				}
			}
			BasicHttpEntity entity = new BasicHttpEntity();
			// Only a 200 gets the body stream and content metadata; other codes get the error
			// stream, which processHttpResponse never reads.
			if (respCode == HttpURLConnection.HTTP_OK) {
				entity.setContent(httpUrlConn.getInputStream());
				String strTE = httpUrlConn.getHeaderField("Transfer-Encoding");
				if (strTE != null
						&& strTE.toLowerCase().indexOf("chunked") > -1) {
					entity.setChunked(true);
				} else {
					entity.setChunked(false);
				}
				entity.setContentEncoding(httpUrlConn.getContentEncoding());
				entity.setContentType(httpUrlConn.getContentType());
				// getContentLength gives -1 when the length is unknown, which selects the streamed
				// branch in processHttpResponse.
				entity.setContentLength(httpUrlConn.getContentLength());
			} else {
				entity.setContent(httpUrlConn.getErrorStream());
			}
			response.setEntity(entity);
		}
		return this.processHttpResponse(urlStr, response);
	}

	/**
	 * Serves both transport paths; cookies are merged before the status check, so cookies from
	 * error responses are stored too.
	 */
	private CyberHttpResponse processHttpResponse(String url,
			HttpResponse response) throws IllegalStateException, IOException {
		String rootPath = getRootPath(url);
		CookieStore cs = cookieMap.get(rootPath);

		// Only the first Set-Cookie header is read. Each ';'-separated name=value pair that is not
		// a cookie attribute such as path or expires becomes a cookie, and pairs with an empty name
		// or value are dropped, e.g. "a=1; Secure" yields only a=1.
		String setcookie = (response.getFirstHeader("Set-Cookie") == null) ? null
				: response.getFirstHeader("Set-Cookie").getValue();
		if (setcookie == null) {
			setcookie = (response.getFirstHeader("set-cookie") == null) ? null
					: response.getFirstHeader("set-cookie").getValue();
		}
		if (setcookie != null) {

			BasicCookieStore ncs = new BasicCookieStore();
			StringTokenizer stk = new StringTokenizer(setcookie, ";");
			while (stk.hasMoreTokens()) {
				String part = stk.nextToken();
				int index;
				String name = "";
				String value = "";
				index = part.indexOf('=');
				// A part with no '=' or starting with '=' keeps an empty name and is dropped
				// below, so "=x" and "HttpOnly" add nothing.
				if (part.indexOf('=') > 0) {
					name = part.substring(0, index);
					if (index < part.length() - 1) {
						value = part.substring(index + 1);
					}
				}
				name = name.trim();
				value = value.trim();
				if (!name.equals("") && !value.equals("")
						&& !isCookieAttribute(name)) {
					BasicClientCookie cookie = new BasicClientCookie(name,
							value);
					ncs.addCookie(cookie);
				}
			}

			// The first cookies seen for a root become that root's store; later ones are merged
			// into it.
			if (cs == null) {
				cs = ncs;
				cookieMap.put(rootPath, ncs);
			} else {
				for (Cookie ck : ncs.getCookies()) {
					cs.addCookie(ck);
				}
			}
		}

		if (notifyProgress != null) {
			notifyProgress.notifyHttpProgress(url, 1, "连接服务器成功");
		}
		// 查看请求是否已经被取消，如果被取消，则不返回元素
		if (isCancelled) {
			close();
			return null;
		}

		CyberHttpResponse ret = null;
		// Non-200 responses return null without reading any body.
		if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
			HttpEntity entity = response.getEntity();
			ret = new CyberHttpResponse();
			if (entity.getContentEncoding() != null) {
				ret.setContentEncoding(entity.getContentEncoding().getValue());
			}
			if (entity.getContentType() != null) {
				ret.setContentType(entity.getContentType().getValue());
			}
			ret.setCookie(cs);
			ret.setRespCode(response.getStatusLine().getStatusCode());
			ret.setRespMessage(response.getStatusLine().getReasonPhrase());
			ret.setHttpVer(response.getStatusLine().getProtocolVersion()
					.toString());

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			int totalLength = 0;
			// The length is cast to int; exactly 0, or 1 GiB and above, skips both read branches
			// and leaves the content empty.
			int contentLength = (int) entity.getContentLength();
			if (contentLength > 0 && contentLength < 1024 * 1024 * 1024) {
				int curPer = 1;
				int lastPer = 1;
				byte[] buffer = new byte[512];
				entityInputStream = entity.getContent();

				int len = 0;
				while ((len = entityInputStream.read(buffer)) > -1) {
					if (len > 0) {
						bos.write(buffer, 0, len);
						totalLength += len;
						// Long arithmetic avoids overflow, e.g. 300 of 1200 bytes gives 25;
						// cancellation is checked only when the percent rises above lastPer.
						curPer = (int) ((long) totalLength * 100 / contentLength);
						if (curPer > lastPer) {
							if (notifyProgress != null) {
								notifyProgress.notifyHttpProgress(url, curPer,
										"正在接收数据(" + totalLength / 1000 + "/"
												+ contentLength / 1000 + ")KB");
								lastPer = curPer;
							}
							// 查看请求是否已经被取消，如果被取消，则不返回元素
							if (isCancelled) {
								close();
								return null;
							}
						}
					}
				}
				entity.consumeContent();
			} else if (contentLength < 0) {// 处理unknow content-length
				// With no length the percent is synthetic: it starts at 1 and rises by 3 each time
				// another 10240 bytes pass, first after 20480 bytes, and stops at 97 so it never
				// reaches 100.
				int curPer = 1;
				int nextNotifySize = 1;
				byte[] buffer = new byte[512];
				entityInputStream = entity.getContent();

				int len = 0;
				while ((len = entityInputStream.read(buffer)) > -1) {
					if (len > 0) {
						bos.write(buffer, 0, len);
						totalLength += len;
						if (totalLength / 10240 > nextNotifySize) {
							if (curPer + 3 < 100) {
								curPer += 3;
							}

							// 查看请求是否已经被取消，如果被取消，则不返回元素
							if (isCancelled) {
								close();
								return null;
							}
							if (notifyProgress != null) {
								notifyProgress.notifyHttpProgress(url, curPer,
										("正在接收数据(" + totalLength + ")Bytes"));
							}
							nextNotifySize++;
						}
					}
				}
			}
			// Holds every byte read, even when no progress was reported.
			ret.setContent(bos.toByteArray());
			bos.close();
		}
		close();
		return ret;
	}

	/**
	 * Lower-cased with Locale.US so the check does not depend on the device locale; Secure and
	 * HttpOnly are not listed because they carry no value and the empty-value check drops them.
	 */
	private static boolean isCookieAttribute(String name) {
		String n = name.toLowerCase(Locale.US);
		return n.equals("path") || n.equals("domain") || n.equals("expires")
				|| n.equals("max-age") || n.equals("version")
				|| n.equals("comment") || n.equals("samesite")
				|| n.equals("priority");
	}

	private String getBasePath(String url) {
		String tmp = url;
		if (tmp.startsWith("http://")) {
			tmp = tmp.replaceFirst("http://", "");
		} else if (tmp.startsWith("https://")) {
			tmp = tmp.replaceFirst("https://", "");
		}
		int index = tmp.lastIndexOf('/');
		String ret = url;

		if (index > -1) {

			if (url.startsWith("http://")) {
				ret = "http://" + tmp.substring(0, index);
			} else if (url.startsWith("https://")) {
				ret = "https://" + tmp.substring(0, index);
			}
		}
		return ret;
	}

	/**
	 * Same scheme handling as doGet, then a non-JSON POST of postData.
	 */
	public CyberHttpResponse doPost(String targetUrl, byte[] postData)
			throws IOException, NoSuchAlgorithmException, KeyManagementException {
		String urlStr = targetUrl;
		if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
			urlStr = "http://" + urlStr;
		}
		return doHttp("POST", urlStr, postData, false);
	}

	private String getRootPath(String url) {
		String basePath = url;
		if (url.startsWith("http://")) {
			basePath = basePath.replaceFirst("http://", "");
			int index = basePath.indexOf('/');
			if (index > -1) {
				basePath = basePath.substring(0, index);
			}
			basePath = "http://" + basePath;
		} else if (url.startsWith("https://")) {
			basePath = basePath.replaceFirst("https://", "");
			int index = basePath.indexOf('/');
			if (index > -1) {
				basePath = basePath.substring(0, index);
			}
			basePath = "https://" + basePath;
		}

		return basePath;
	}

	/**
	 * Only raises the flag: a blocked connect or read is not interrupted, and the flag takes
	 * effect at the next check in processHttpResponse.
	 */
	public void cancel() {
		this.isCancelled = true;
	}

}
