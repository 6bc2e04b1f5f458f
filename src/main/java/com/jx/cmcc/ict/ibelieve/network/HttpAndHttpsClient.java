/*
 * Wraps an Apache DefaultHttpClient that posts form-encoded bodies to a message-port base address
 * plus a path and returns the response text. The constructor sets 3000 ms defaults, registers http
 * on port 8080 and https on 443, and shares one thread-safe connection manager and one HttpContext
 * across all calls. post() is synchronized because every call rewrites the client's shared timeout
 * parameters before sending. A failed send is then either retried once or, outside retry mode,
 * followed by re-registering https and one more try.
 */
package com.jx.cmcc.ict.ibelieve.network;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpAndHttpsClient {
    private static final int TIMEOUT_MS = 3000;

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_KEEP_ALIVE = "X-Symantec-KeepAlive";

    private static final String MSG_PORT_URL = "https://msgport.example/interface/MsgPort";
    private static final String MSG_PORT_IP_URL = "https://203.0.113.10/MsgPort";
    private static final String TEST_MSG_PORT_URL = "https://203.0.113.10/test/android/MsgPort";

    public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

    private SchemeRegistry schemeRegistry;
    private final DefaultHttpClient httpClient;
    private final HttpContext httpContext;

    /**
     * When true, post() splits its timeout across two attempts and retries a failed execute once.
     */
    private boolean reCommunicate = false;
    /**
     * Selects the test base address in post() instead of the production one.
     */
    public boolean isTestZ = false;
    public boolean isTestEnvironment = false;

    public HttpAndHttpsClient(boolean isReCommunicate, boolean isTestZ, boolean isTestEnvironment) {
	this.reCommunicate = isReCommunicate;
	this.isTestZ = isTestZ;
	this.isTestEnvironment = isTestEnvironment;

	final HttpParams httpParams = new BasicHttpParams();
	ConnManagerParams.setTimeout(httpParams, TIMEOUT_MS);
	HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
	HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
	HttpConnectionParams.setTcpNoDelay(httpParams, true);
	HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);
	HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

	// http is registered with default port 8080, so an http URL without an explicit port connects
	// to 8080 rather than 80.
	schemeRegistry = new SchemeRegistry();
	schemeRegistry.register(new Scheme(SCHEME_HTTP, PlainSocketFactory
		.getSocketFactory(), 8080));

	registerHttpsScheme(schemeRegistry);

	// The pooled manager serves both schemes and lets several threads share the client.
	final ClientConnectionManager cm = new ThreadSafeClientConnManager(
		httpParams, schemeRegistry);

	// One synchronized context is reused by every request, so any state the client keeps in it
	// carries over between calls.
	httpContext = new SyncBasicHttpContext(new BasicHttpContext());

	httpClient = new DefaultHttpClient(cm, httpParams);

    }

    /**
     * Installs the default SSL socket factory for https on port 443; registering again replaces
     * the earlier https entry.
     */
    private void registerHttpsScheme(SchemeRegistry schemeRegistry) {
	SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
	schemeRegistry.register(new Scheme(SCHEME_HTTPS, sslSocketFactory,
		443));
    }

    /**
     * Only the pool-wait and read timeouts follow the argument; the connect timeout is always 2 *
     * 3000 / 3 = 2000 ms.
     */
    private void applyTimeout(final int timeout) {
	final HttpParams params = this.httpClient.getParams();
	ConnManagerParams.setTimeout(params, timeout);
	HttpConnectionParams.setSoTimeout(params, timeout);
	HttpConnectionParams.setConnectionTimeout(params, 2 * TIMEOUT_MS / 3);
    }

    public synchronized String post(String interfaceName, String telephone,
	    String citycode, String url, String params, long timeout)
	    throws IOException {
	HttpResponse httpResponse = null;
	String responseBody = "";
	int reChannelCount = 2;
	/* 设置超时时间 */
	if (reCommunicate) {
	    applyTimeout((int) timeout / reChannelCount);
	} else {
	    applyTimeout((int) timeout);
	}
	// getBytes() uses the platform default charset, and the bytes are sent as they are under the
	// form Content-Type header.
	byte[] entity = params.toString().getBytes();
	final ByteArrayEntity reqEntity = new ByteArrayEntity(entity);

	// The base comes from ServerUrl.get with the production constant as its second argument;
	// isTestZ swaps in the test base, and url is appended unchanged.
	HttpEntityEnclosingRequestBase httpPost = new HttpPost(ServerUrl.get("msgport.url", MSG_PORT_URL)
		+ url);
	if (isTestZ) {
	    httpPost = new HttpPost(ServerUrl.get("msgport.test.url", TEST_MSG_PORT_URL) + url);
	}
	httpPost.setEntity(reqEntity);
	httpPost.addHeader(HEADER_CONTENT_TYPE,
		"application/x-www-form-urlencoded");
	httpPost.addHeader("User-Agent",
		"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
	httpPost.addHeader(HEADER_KEEP_ALIVE, "true");
	httpPost.addHeader("Connection", "Keep-Alive");
	httpPost.addHeader("Keep-Alive", "300");
	try {
	    // A missing phone number sends an empty cellphone header and a missing city code sends
	    // 791, so both headers are present on every request.
	    if (telephone != null && !telephone.equals("")) {
		httpPost.addHeader("cellphone", telephone);
	    } else {
		httpPost.addHeader("cellphone", "");
	    }
	    if (citycode != null && !citycode.equals("")) {
		httpPost.addHeader("citycode", citycode);
	    } else {
		httpPost.addHeader("citycode", "791");
	    }
	} catch (Exception e) {
	    httpPost.addHeader("cellphone", "");
	    httpPost.addHeader("citycode", "791");
	}
	if (reCommunicate) {
	    /* 最多尝试 reChannelCount 次 */
	    int count = 0;
	    // At most reChannelCount attempts; each failure is logged, and the last one is thrown.
	    while (true) {
		// Each attempt reuses the same request object and the shared context, and break leaves the
		// loop on the first response of any status.
		try {
		    httpResponse = this.httpClient.execute(httpPost,
			    this.httpContext);
		    break;
		} catch (Exception e) {
		    e.printStackTrace();
		    count++;
		    if (count < reChannelCount) {
			continue;
		    } else {
			IOException ioe = new IOException("request failed after " + reChannelCount + " attempts");
			ioe.initCause(e);
			throw ioe;
		    }
		}
	    }
	} else {
	    try {
		httpResponse = this.httpClient.execute(httpPost,
			this.httpContext);
	    } catch (Exception e) {
		e.printStackTrace();
		registerHttpsScheme(schemeRegistry);
		this.httpClient.setRoutePlanner(new DefaultHttpRoutePlanner(
			schemeRegistry));
		httpResponse = this.httpClient.execute(httpPost,
			this.httpContext);
	    }
	}
	// httpResponse is non-null here because each path above either assigns it or throws.
	final int statusCode = httpResponse.getStatusLine().getStatusCode();
	if (statusCode == HttpStatus.SC_OK) {
	    try {
		responseBody = "";
		if (httpResponse.getEntity() != null) {
		    InputStream instream = httpResponse.getEntity()
			    .getContent();
		    BufferedReader reader = new BufferedReader(
			    new InputStreamReader(instream, "utf-8"));
		    StringBuilder builder = new StringBuilder();
		    // readLine strips line breaks, so a body made of the lines "a" and "b" comes back as
		    // "ab".
		    for (String line = null; (line = reader.readLine()) != null;) {
			builder.append(line);
		    }
		    responseBody = new String(builder);
		    reader.close();
		}

	    } catch (Exception e) {
		// A read failure aborts the request; responseBody keeps the value set before reading
		// unless the failure came only from close.
		e.printStackTrace();
		httpPost.abort();
	    }
	} else if (httpResponse.getEntity() != null) {
	    // For a non-200 status the entity is consumed so the pooled connection can be reused, and
	    // responseBody is returned unchanged from its start value.
	    httpResponse.getEntity().consumeContent();
	}
	return responseBody;
    }
}
