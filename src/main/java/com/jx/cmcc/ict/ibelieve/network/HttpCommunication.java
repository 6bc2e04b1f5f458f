/*
 * Sends the app's HTTP requests to a set of backend services and turns each reply into a string.
 * Most methods take a base URL from ServerUrl.get, passing a lookup key and one of the constants
 * below as the second argument. They then append a service name, send a GET with a query string or
 * a POST with a JSON, form, raw or multipart body, and post-process a 200 reply by URL-decoding,
 * Base64-decoding, gunzipping or joining its lines. Every method except postMultipart uses the one
 * lazily built client from getHttpClient. Many methods retry a failed send until ten attempts or
 * timeOut milliseconds have passed and then throw MySoapException; a reply with any status ends
 * the loop, and non-200 replies generally give null.
 */
package com.jx.cmcc.ict.ibelieve.network;

import com.jx.cmcc.ict.ibelieve.util.JavaBase64;
import com.jx.cmcc.ict.ibelieve.util.JsonUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Instance methods keep no state between calls. Like most of the static ones, they draw on the
 * single static client, whose thread-safe connection manager lets several threads send at once.
 */
public class HttpCommunication {

	/**
	 * Charset name used for form and JSON bodies, for the client's content charset and for the
	 * response readers; utf8Charset further down is the Charset form used for multipart text
	 * parts.
	 */
	private static final String utf8Name = "UTF-8";
	
	private boolean file = false;

	public boolean isFile() {
		return file;
	}

	public void setFile(boolean file) {
		this.file = file;
	}

	/**
	 * Built on the first call to getHttpClient and reused afterwards; it is only read or written
	 * inside that synchronized method.
	 */
	private static HttpClient sharedHttpClient;

	/**
	 * Checked exception raised when a retry loop runs out of attempts or time, and also for
	 * protocol or I/O failures in the static GET helpers; it carries a fixed user-facing message
	 * and no cause.
	 */
	public static class MySoapException extends Exception {
		MySoapException() {
			super("网络出错，请重试");
		}
	}

	/**
	 * Default base URLs, each passed to ServerUrl.get as the second argument next to a lookup key;
	 * a service name or query string is appended to whatever that call returns.
	 */
	private static final String portalServiceUrl = "http://service.example/MsgPort";

	private static final String mailServiceUrl = "http://203.0.113.14:19090/openAPI/mailservice";
	private static final String ssoRegUrl = "http://203.0.113.14:19090/SSOInterface/SSOReg";
	private static final String wapSsoUrl = "http://inbox.example:55560/wapsso2";

	private static final String busServletUrl = "http://203.0.113.15:8888/bus/servlet/MsgPortServlet";

	/**
	 * 图文投诉提交
	 */
	private static final String uploadAdviceImgsUrl = "http://feedback.example/help/UploadAdviceImgs";
	/**
	 * 日志上传服务器
	 */
	private static final String logServerUrl = "https://events.example/client/client.evts";

	private static final String authUrl = "http://login.example/";

	private static final String partnerServiceUrl = "http://shop.example:8012/CommonService.asmx/";

	private static final String ivhs_Url = "http://203.0.113.13:8080/ivhs/";

	private static final String testServiceUrl = "http://203.0.113.10:8000/MsgPort";

	private static final String dataflowUrl = "http://203.0.113.11:8080/dataflow/mobile/";

	private static final String updateServiceUrl = "http://203.0.113.12:8080/ictCloud/mobile/";

	// 网络测速接口地址
	private static final String netTestUrl = "http://203.0.113.16/qyxxfb/";

	/**
	 * 网络检测的webService接口调用
	 * 
	 * @return 请求结果字符串(未解密)
	 * @throws MySoapException 
	 */
	public String netTestCommunication(String serviceName, Map<String, String> map, int timeout)throws MySoapException {
		String result = null;
		HttpResponse response = null;
		// Unlike the retry methods, this sends only once and sets timeout on the request itself,
		// overriding the client's 2000 ms connect and read defaults.
		HttpPost httpPost = new HttpPost(ServerUrl.get("nettest.url", netTestUrl) + serviceName);

		try {
			HttpClient httpClient = getHttpClient();
			String jsonParm = JsonUtil.toJson(map);
			// After serialising, every backslash is dropped and the quotes around bracketed values
			// are removed, so a string field holding JSON array text is sent as a real array:
			// {"ids":"[1,2]"} becomes {"ids":[1,2]}. Escaped quotes inside ordinary strings lose
			// their backslash as well.
			jsonParm = jsonParm.replace("\\", "").replace("\"[", "[").replace("]\"", "]");
			// The one-argument StringEntity encodes with the library's default charset, not UTF-8
			// as the String overload below does.
			StringEntity entity = new StringEntity(jsonParm);
			httpPost.setEntity(entity);

			httpPost.getParams().setParameter("http.connection.timeout", timeout);
			httpPost.getParams().setParameter("http.socket.timeout", timeout);
			// A send failure is only printed; response stays null and is treated below as status
			// -1.
			try {
				response = httpClient.execute(httpPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// -1 stands for no response, so neither branch that touches the entity runs and null
			// is returned.
			int statusCode = response != null ? response.getStatusLine().getStatusCode() : -1;
			if (statusCode == HttpStatus.SC_OK) {
				result = "";
				result = EntityUtils.toString(response.getEntity()).replace("\n", "");
				// Newlines are removed first, then URLDecoder decodes percent escapes and also
				// turns '+' into a space, so a body of a+b%20c comes back as "a b c".
				result = URLDecoder.decode(result,"UTF-8");
			} else if (response != null && response.getEntity() != null) {
				// Draining a non-200 body releases the connection back to the shared pool.
				response.getEntity().consumeContent();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Same flow as the map overload, but the caller supplies the JSON text, which is sent
	 * unchanged and encoded as UTF-8.
	 */
	public String netTestCommunication(String serviceName, String jsonParm, int timeout)throws MySoapException {
		String result = null;
		HttpResponse response = null;
		HttpPost httpPost = new HttpPost(ServerUrl.get("nettest.url", netTestUrl) + serviceName);

		try {
			HttpClient httpClient = getHttpClient();
			StringEntity entity = new StringEntity(jsonParm, "utf-8");
			httpPost.setEntity(entity);

			httpPost.getParams().setParameter("http.connection.timeout", timeout);
			httpPost.getParams().setParameter("http.socket.timeout", timeout);
			try {
				response = httpClient.execute(httpPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int statusCode = response != null ? response.getStatusLine().getStatusCode() : -1;
			if (statusCode == HttpStatus.SC_OK) {
				result = "";
				result = EntityUtils.toString(response.getEntity()).replace("\n", "");
				result = URLDecoder.decode(result,"UTF-8");
			} else if (response != null && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public static String contact_httpCommunication(String servicename,
			String paramString, int timeOut) throws MySoapException,
			IOException {
		String str = null;
		// paramString is appended without encoding, so it must already be URL-encoded; an empty
		// one still leaves a trailing '?'.
		String url = ServerUrl.get("login.url", "http://login.example/") + servicename + "?"
				+ paramString;
		HttpGet httpget = new HttpGet(url);
		try {
			HttpClient httpClient = getHttpClient();
			int i = 0;
			// timeOut limits the whole retry loop, not a single attempt; each attempt still runs
			// under the client's 2000 ms connect and read defaults.
			long startTime = System.currentTimeMillis();
			while (true) {
				// The check runs before each attempt. With timeOut 5000 and every send failing
				// after about 2000 ms, attempts start near 0, 2000 and 4000 ms, and the check at
				// about 6000 ms throws. If sends fail at once, the cap of ten attempts throws
				// first.
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse httpResponse = null;
					try {
						// Only a thrown send leads to another attempt, and the same HttpGet is
						// reused for it.
						httpResponse = httpClient.execute(httpget);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					// Any status ends the loop: a 200 body is returned raw, and any other status
					// returns null once the body has been drained.
					if (statuscode == HttpStatus.SC_OK) {
						str = EntityUtils.toString(httpResponse.getEntity());
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			throw new MySoapException();
		} catch (IOException e) {
			throw new MySoapException();
		}
	}

	/**
	 * Same GET retry loop as contact_httpCommunication, sent to the update base URL; the result
	 * and failure rules are identical.
	 */
	public static String updateCommunication(String servicename,
			String paramString, int timeOut) throws MySoapException,
			IOException {
		String str = null;
		String url = ServerUrl.get("update.url", updateServiceUrl) + servicename + "?" + paramString;
		HttpGet httpget = new HttpGet(url);
		try {
			HttpClient httpClient = getHttpClient();
			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse httpResponse = null;
					try {
						httpResponse = httpClient.execute(httpget);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = EntityUtils.toString(httpResponse.getEntity());
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			throw new MySoapException();
		} catch (IOException e) {
			throw new MySoapException();
		}
	}

	/**
	 * Same GET retry loop, sent to the portal base URL, with the same ten-attempt or timeOut
	 * limit.
	 */
	public static String httpCommunication(String servicename,
                                           String paramString, int timeOut) throws MySoapException,
			IOException {
		String str = null;
		String url = ServerUrl.get("portal.url", portalServiceUrl) + servicename + "?" + paramString;
		HttpGet httpget = new HttpGet(url);
		try {
			HttpClient httpClient = getHttpClient();
			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse httpResponse = null;
					try {
						httpResponse = httpClient.execute(httpget);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = EntityUtils.toString(httpResponse.getEntity());
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			throw new MySoapException();
		} catch (IOException e) {
			throw new MySoapException();
		}
	}

	/**
	 * Same GET retry loop, sent to the ivhs base URL.
	 */
	public static String ivhs_httpCommunication(String servicename,
                                                String paramString, int timeOut) throws MySoapException,
			IOException {
		String str = null;
		String url = ServerUrl.get("ivhs.url", ivhs_Url) + servicename + "?" + paramString;
		HttpGet httpget = new HttpGet(url);

		try {
			HttpClient httpClient = getHttpClient();
			int i = 0;

			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse httpResponse = null;
					try {
						httpResponse = httpClient.execute(httpget);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = EntityUtils.toString(httpResponse.getEntity());
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			throw new MySoapException();
		} catch (IOException e) {
			throw new MySoapException();
		}
	}

	/**
	 * 日志上传
	 */
	public String communication(String servicename, String paramString, int timeOut) throws MySoapException {
		// Sends paramString as a UTF-8 POST to the events base URL in a single attempt. A failed
		// send, a non-200 reply or a read error all end in null rather than an exception.
		String str = null;
		HttpResponse httpResponse = null;
		HttpPost httpPost = new HttpPost(ServerUrl.get("events.url", logServerUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();
			StringEntity entity = new StringEntity(paramString, "utf-8");
			httpPost.setEntity(entity);
			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int statuscode = httpResponse != null ? httpResponse.getStatusLine().getStatusCode() : -1;
			if (statuscode == HttpStatus.SC_OK) {
				str = "";
				str = EntityUtils.toString(httpResponse.getEntity()).replace(
						"\n", "");
				str = URLDecoder.decode(str,"UTF-8");
			} else if (httpResponse != null && httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Retrying POST whose 200 body is Base64 text. Newlines are stripped before decoding, and the
	 * decoded bytes are read as UTF-8. Unlike the static GET helpers, read errors are printed and
	 * give null; only running out of attempts or time throws.
	 */
	public String sjyp_communication(String funcName, String postParm, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("shop.url", partnerServiceUrl) + funcName);

		try {
			HttpClient httpClient = getHttpClient();
			// Encoded with the library's default charset, like the map overload of
			// netTestCommunication.
			StringEntity entity = new StringEntity(postParm);
			httpPost.setEntity(entity);

			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

					// The loop ends on the first reply of any status, so a non-200 reply returns
					// null without further attempts.
					int statuscode = httpResponse.getStatusLine().getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						str = EntityUtils.toString(httpResponse.getEntity()).replace("\n", "");
						str = new String(JavaBase64.decode(str), "UTF-8");
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Retrying raw-body POST to the portal base URL; a 200 body has its newlines stripped and is
	 * URL-decoded as UTF-8, following the netTestCommunication rules.
	 */
	public String reDoCommunication(String servicename, String paramString, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.url", portalServiceUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();
			StringEntity entity = new StringEntity(paramString, "UTF-8");
			httpPost.setEntity(entity);

			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine().getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						str = EntityUtils.toString(httpResponse.getEntity()).replace("\n", "");
						str = URLDecoder.decode(str,"UTF-8");
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String ivhs_doPost(String servicename,
                                     List<NameValuePair> infos, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("ivhs.url", ivhs_Url) + servicename);

		try {
			HttpClient httpClient = getHttpClient();

			// infos becomes an application/x-www-form-urlencoded body in UTF-8, e.g. pairs a=1 and
			// b="x y" are sent as a=1&b=x+y.
			httpPost.setEntity(new UrlEncodedFormEntity(infos, utf8Name));

			int i = 0;

			long startTime = System.currentTimeMillis();

			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;

					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine().getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						str = EntityUtils.toString(httpResponse.getEntity()).replace("\n", "");
						// The reply is percent-decoded as GBK, so %XX sequences are read as GBK
						// bytes even though the request body used UTF-8.
						str = URLDecoder.decode(str, "GBK");
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 邮箱service通信
	 * @throws MySoapException
	 */
	public static String mail_doPost(String paramString, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("mail.url", mailServiceUrl));

		try {
			HttpClient httpClient = getHttpClient();

			 StringEntity entity = new StringEntity(paramString, "UTF-8");
			 httpPost.setEntity(entity);
			int i = 0;

			long startTime = System.currentTimeMillis();

			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine().getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						str = EntityUtils.toString(httpResponse.getEntity()).replace("\n", "");
						str = URLDecoder.decode(str, "GBK");
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 针对邮箱的方法
	 * @param flag 5,为获取ssotoken 6,为通过token对sid去cookie值
	 * @throws MySoapException
	 * @throws IOException
	 */
	public static String mail_get(String paramString,int flag, int timeOut) throws MySoapException,
			IOException {
		String str = null;
		String url = "";
		// Only flags 5 and 6 choose a base URL; any other flag leaves it empty, so the request URL
		// is just '?' followed by the query.
		switch(flag){
		case 5:
			url = ServerUrl.get("ssoreg.url", ssoRegUrl);
			break;
		case 6:
			url = ServerUrl.get("wapsso.url", wapSsoUrl);
			break;
		}
		url = url + "?" + paramString;
		HttpGet httpget = new HttpGet(url);
		try {
			HttpClient httpClient = getHttpClient();
			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse httpResponse = null;
					try {
						httpResponse = httpClient.execute(httpget);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						// CRLF line breaks become '|', so "a\r\nb" is returned as "a|b"; a lone
						// "\n" is kept.
						str = EntityUtils.toString(httpResponse.getEntity()).replace("\r\n", "|");
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			throw new MySoapException();
		} catch (IOException e) {
			throw new MySoapException();
		}
	}

	/**
	 * Gunzips a string in which each char carries one byte and decodes the unpacked bytes as GBK.
	 * Null or empty input comes back unchanged. Input that is not gzip data makes GZIPInputStream
	 * throw IOException, which the callers below turn into null.
	 */
	public static String uncompress(String compressed) throws IOException {
		if ((compressed == null) || (compressed.length() == 0))
			return compressed;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				compressed.getBytes("ISO-8859-1"));
		GZIPInputStream gzipIn = new GZIPInputStream(
				in);
		// Copies the data in 256-byte chunks until read returns -1 at the end of the stream.
		byte[] buffer = new byte[256];
		while (true) {
			int i = gzipIn.read(buffer);
			if (i < 0)
				break;
			out.write(buffer, 0, i);
		}
		return out.toString("GBK");
	}

	/**
	 * Retrying form POST to the portal base URL whose 200 body is gzip data; the body is read as
	 * text and passed to uncompress.
	 */
	public static String communication(String servicename,
			List<NameValuePair> infos, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.url", portalServiceUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();

			httpPost.setEntity(new UrlEncodedFormEntity(infos, utf8Name));

			int i = 0;
			long startTime = System.currentTimeMillis();

			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						// EntityUtils.toString falls back to ISO-8859-1 when the reply names no
						// charset, which keeps one char per byte as uncompress expects.
						str = EntityUtils.toString(httpResponse.getEntity());
						str = uncompress(str);
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// A failed gunzip lands here and gives null rather than a partly decoded string.
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	/**
	 * Same as the form overload of communication, but sent to the dataflow base URL; replies are
	 * gunzipped the same way.
	 */
	public static String communication_feed_back(String servicename,
			List<NameValuePair> infos, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("dataflow.url", dataflowUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();

			httpPost.setEntity(new UrlEncodedFormEntity(infos, utf8Name));

			int i = 0;
			long startTime = System.currentTimeMillis();

			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut) || i >= 10)
					throw new MySoapException();
				else {
					i++;
					try {
						httpResponse = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statuscode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statuscode == HttpStatus.SC_OK) {
						str = "";
						str = EntityUtils.toString(httpResponse.getEntity());
						str = uncompress(str);
					} else if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					return str;
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	/**
	 * Single JSON POST with connect and read timeouts on the request set to timeOut, overriding
	 * the client's 2000 ms defaults; every request sent from here also carries the citycode
	 * header.
	 */
	public String communication(String serviceName, Map<String, Object> map,
			int timeOut) throws MySoapException {
		String result = null;
		HttpResponse response = null;
		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.url", portalServiceUrl) + serviceName);

		try {
			HttpClient httpClient = getHttpClient();
			// map2Json serialises the parameter map; the body is then sent as UTF-8.
			String jsonParm = JsonUtil.map2Json(map);
			StringEntity entity = new StringEntity(jsonParm, utf8Name);
			httpPost.setEntity(entity);

			httpPost.getParams()
					.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
							timeOut);
			httpPost.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					timeOut);

			httpPost.addHeader("citycode", "791");

			try {
				response = httpClient.execute(httpPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				result = "";
				// Lines are read as UTF-8 and joined without separators, so a body "a\nb" gives
				// "ab". A 200 reply with no entity gives "" rather than null.
				if (response.getEntity() != null) {
					InputStream is = response.getEntity().getContent();
					BufferedReader breader = new BufferedReader(
							new InputStreamReader(is, utf8Name));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = breader.readLine()) != null) {
						sb.append(line);
					}
					result = new String(sb);
					breader.close();
				}
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Retrying JSON POST to the portal base URL. Unlike the single-shot overload, it sets no
	 * per-request timeouts and no citycode header, so each attempt uses the client's 2000 ms
	 * defaults.
	 */
	public String reDoCommunication(String serviceName, Map<String, Object> map,
			int timeOut) throws MySoapException {
		String result = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.url", portalServiceUrl) + serviceName);

		try {
			HttpClient httpClient = getHttpClient();
			String jsonParm = JsonUtil.map2Json(map);
			StringEntity entity = new StringEntity(jsonParm, "UTF-8");
			httpPost.setEntity(entity);

			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut)
						|| i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse response = null;

					try {
						response = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						result = "";
						if (response.getEntity() != null) {
							InputStream is = response.getEntity().getContent();
							BufferedReader breader = new BufferedReader(
									new InputStreamReader(is, "utf-8"));
							StringBuilder sb = new StringBuilder();
							String line = null;
							while ((line = breader.readLine()) != null) {
								sb.append(line);
							}
							result = new String(sb);
							breader.close();

						}

					} else if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					return result;
				}
			}

		} catch (MySoapException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Single UTF-8 POST to the test base URL, handled like netTestCommunication: a 200 body has
	 * its newlines stripped and is URL-decoded, and anything else gives null.
	 */
	public String communication_test(String servicename,
			String infos, int timeOut) throws MySoapException {
		String str = null;
		HttpResponse httpResponse = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.test.url", testServiceUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();

			StringEntity entity = new StringEntity(infos, "utf-8");
			httpPost.setEntity(entity);

			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			int statuscode = httpResponse != null ? httpResponse.getStatusLine().getStatusCode() : -1;
			if (statuscode == HttpStatus.SC_OK) {
				str = "";
				str = EntityUtils.toString(httpResponse.getEntity())
						.replace("\n", "");
				str = URLDecoder.decode(str,"UTF-8");
			} else if (httpResponse != null && httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 上传投诉建议文件(图片)
	 */
	public static String postMultipart(String servicename, Map infos,
			Map imgs, String cookie) {
		String url = ServerUrl.get("feedback.url", uploadAdviceImgsUrl) + servicename;
		String serverResponse = null;
		int responseCode = -1;
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpClient.getParams().setParameter("http.socket.timeout", 30000);
			httpClient.getParams().setParameter("http.connection.timeout",
					30000);

			HttpPost httppost = new HttpPost(url);
			// cookie is copied as-is into the Cookie header.
			httppost.setHeader("Cookie", cookie);

			// Each imgs key names a file part and its value must be a File. The infos parts are
			// added after the files, with values passed through String.valueOf, so a null value is
			// sent as the text "null". A key or value of the wrong type throws ClassCastException,
			// which ends in a null return.
			Set fileSet = imgs.keySet();
			Iterator fileKeyIterator = fileSet.iterator();
			String key;
			while (fileKeyIterator.hasNext()) {
				key = (String) fileKeyIterator.next();

				File file = (File) imgs.get(key);
				FileBody fb = new FileBody(file);
				reqEntity.addPart(key, fb);
			}

			Set infoKeySet = infos.keySet();
			Iterator infoKeyIterator = infoKeySet.iterator();
			while (infoKeyIterator.hasNext()) {
				key = (String) infoKeyIterator.next();
				reqEntity.addPart(key, new StringBody(String.valueOf(infos.get(key)), utf8Charset));
			}

			httppost.setEntity(reqEntity);
			// Executing POST request
			HttpResponse httpresponse = httpClient.execute(httppost);
			HttpEntity entity = httpresponse.getEntity();

			responseCode = httpresponse.getStatusLine().getStatusCode();
			if (responseCode == HttpStatus.SC_OK) {
				serverResponse = EntityUtils.toString(entity);
			} else if (responseCode == HttpStatus.SC_REQUEST_TOO_LONG) {
				serverResponse = 413 + "";
			}

		} catch (Exception e) {

		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return serverResponse;
	}
	
	/**
	 * Charset form of utf8Name, used for multipart text parts. Although it is declared after
	 * postMultipart, it is a static field and is initialised with the class before any method can
	 * run.
	 */
	static final Charset utf8Charset = Charset.forName("utf-8");

	/**
	 * synchronized so that concurrent first calls build only one client. The client uses HTTP/1.1,
	 * UTF-8 request content, Expect: 100-continue and a fixed mobile browser user agent.
	 */
	public static synchronized HttpClient getHttpClient() {
		try {
			if (sharedHttpClient == null) {
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, utf8Name);
				HttpProtocolParams.setUseExpectContinue(params, true);
				HttpProtocolParams.setUserAgent(params,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
								+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

				// 2000 ms limits for waiting on a pooled connection, connecting and reading; they
				// apply to every call that does not override them on its own request, including
				// each attempt in the retry loops.
				ConnManagerParams.setTimeout(params, 2000);
				HttpConnectionParams.setConnectionTimeout(params, 2000);
				HttpConnectionParams.setSoTimeout(params, 2000);

				// 设置协议http和https对应的处理socket链接工厂的对象
				SchemeRegistry schReg = new SchemeRegistry();
				// Plain http is registered on port 80; https is registered further down on port
				// 443 with the library's default SSL socket factory and browser-compatible host
				// name checks.
				schReg.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				SSLContext ctx = SSLContext.getInstance("TLS");
				X509TrustManager tm = new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] xcs,
							String string) {
					}

					public void checkServerTrusted(X509Certificate[] xcs,
							String string) {
					}

					public X509Certificate[] getAcceptedIssuers() {
						return null;
					}
				};
				ctx.init(null, new TrustManager[] { tm }, null);
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType()); // 创建钥匙库
				trustStore.load(null, null); // 初始化钥匙库
				SSLSocketFactory ssf = SSLSocketFactory.getSocketFactory(); // 创建安全套接字层工厂对象
				ssf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				// 设置https对应的处理socket链接工厂的对象
				schReg.register(new Scheme("https", ssf, 443));

				// The thread-safe manager pools connections across threads, and the rest of the
				// class drains non-200 bodies to return connections to this pool.
				ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
						params, schReg);
				sharedHttpClient = new DefaultHttpClient(conMgr, params);
			}
		} catch (Exception e) {
		}
		return sharedHttpClient;
	}

	/**
	 * Single JSON POST with no timeout argument, so only the client's 2000 ms defaults apply; a
	 * 200 body is Base64-decoded and read as GBK.
	 */
	public String communication(String servicename, Map<String, String> map)
			throws MySoapException {
		String str = null;
		HttpPost httpPost = new HttpPost(ServerUrl.get("portal.url", portalServiceUrl) + servicename);

		try {
			HttpClient httpClient = getHttpClient();
			String jsonParm = JsonUtil.toJson(map);
			StringEntity entity = new StringEntity(jsonParm, utf8Name);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			int statuscode = response.getStatusLine().getStatusCode();
			if (statuscode == HttpStatus.SC_OK) {
				str = "";
				str = EntityUtils.toString(response.getEntity());
				str = new String(JavaBase64.decode(str), "GBK");
			} else if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Retrying JSON POST to the bus servlet base URL. It reads the reply like the map overload of
	 * reDoCommunication, joining lines without separators, and rethrows MySoapException the same
	 * way.
	 */
	public String kydp_communication(String serviceName,
			Map<String, Object> paramMap, int timeOut) throws MySoapException {
		String result = null;

		HttpPost httpPost = new HttpPost(ServerUrl.get("bus.url", busServletUrl) + serviceName);

		try {
			HttpClient httpClient = getHttpClient();
			String jsonParm = JsonUtil.map2Json(paramMap);
			StringEntity entity = new StringEntity(jsonParm, "UTF-8");
			httpPost.setEntity(entity);

			int i = 0;
			long startTime = System.currentTimeMillis();
			while (true) {
				if ((System.currentTimeMillis() - startTime > timeOut)
						|| i >= 10)
					throw new MySoapException();
				else {
					i++;
					HttpResponse response = null;

					try {
						response = httpClient.execute(httpPost);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						result = "";
						if (response.getEntity() != null) {
							InputStream is = response.getEntity().getContent();
							BufferedReader breader = new BufferedReader(
									new InputStreamReader(is, "utf-8"));
							StringBuilder sb = new StringBuilder();
							String line = null;
							while ((line = breader.readLine()) != null) {
								sb.append(line);
							}
							result = new String(sb);
							breader.close();

						}

					} else if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					return result;
				}
			}

		} catch (MySoapException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
