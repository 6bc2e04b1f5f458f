/*
 * Sends requests over HTTP and returns the response body as a String: POST with Apache HttpClient,
 * carrying a JSON body, and GET with HttpURLConnection. Each post variant runs the same steps. It
 * rejects an empty address, attaches the JSON text as a UTF-8 body when there is any, and builds a
 * fresh client with connect and read timeouts. It then executes the request, keeps the body only
 * on status 200, and shuts the client down. postWithHeader also adds two headers taken from a new
 * MiGuAuthor. Failures, including checked IOExceptions, leave undeclared through sneakyThrow, so
 * callers who want to handle them must catch Exception or Throwable.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.MiGuAuthor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Http_json
{
	/**
	 * The overloads that take an int timeOut parameter shadow this field, so inside those methods
	 * the name refers to the argument, not to this value.
	 */
	public static int timeOut = 20000;
	/** 连接超时时间 */
	public final static int CONNECT_TIMEOUT = 10;
	/** 读取超时时间 */
	public final static int READ_TIMEOUT = 10;
	/** 写超时时间 */
	public final static int WRITE_TIMEOUT = 10;
	
	/**
	 * Log tag for every message below; it evaluates to "Http_json".
	 */
	private static String TAG = Http_json.class.getSimpleName();
	/**
	 * 支持HTTP协议post访问,使用HttpPost实现
	 * @param url
	 * @param param
	 * @return
	 */
    public static String post(String url, String param) {
        // The whole body sits in a try whose catch hands any Throwable to sneakyThrow, so checked
        // exceptions escape without a throws clause on this method.
        try {
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param);
            String result = null;
            // Null and "" are treated alike. The exception is raised before any connection is made
            // and is rethrown through the outer catch.
            if (url == null || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }
            try {
                Log.d(TAG, "post() uri = " + url);
                HttpPost httpRequest = new HttpPost(url);
                // Add data
                if (param != null && param.length() > 0) {
                    // The JSON text is encoded as UTF-8 bytes, so a character such as 中 takes
                    // three bytes in the body. Content-Type is set to application/json without a
                    // charset parameter.
                    StringEntity se = new StringEntity(param, "UTF-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                    httpRequest.setEntity(se);
                } else {
                    // With no entity, the POST goes out with an empty body, but the request is
                    // still sent.
                    Log.d(TAG, "post() param is null.");
                }

                // Execute HTTP Post Request
                HttpClient httpClient = new DefaultHttpClient();
                // A new DefaultHttpClient is built on every call. The finally block shuts its
                // connection manager down so its sockets close even when execute throws, and the
                // client cannot be reused afterwards.
                try {
                //连接超时
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
                //读取超时
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000);
                // This blocks the calling thread until a response arrives or a timeout expires. On
                // Android, calling it on the main thread raises NetworkOnMainThreadException.
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                // Check status line
                StatusLine sl = httpResponse.getStatusLine();
                // Only status 200 produces a body. Any other code, including 201 or 204, is logged
                // and leaves result null, the same as a missing status line.
                if (sl != null) {
                    int state = sl.getStatusCode();
                    // EntityUtils.toString decodes the body with the charset named in the
                    // response's Content-Type and falls back to ISO-8859-1 when none is given. A
                    // server that sends UTF-8 without declaring it will therefore produce garbled
                    // non-ASCII text.
                    if (state == HttpStatus.SC_OK) {
                        // Get entity
                        result = EntityUtils.toString(httpResponse.getEntity());
                    } else {
                        Log.e(TAG, "post(): state: " + state);
                    }
                } else {
                    Log.e(TAG, "post(): stateLine is null!");
                }
                } finally {
                    // This runs after the body has been read into result, so the string is
                    // complete before the connections close.
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IllegalArgumentException e) {
                // Each handler rethrows the exception unchanged, so its original type reaches the
                // outer catch and the caller.
                throw e;
            } catch (ClientProtocolException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            } 
            Log.d(TAG, "post()----result:" + result);
            Log.d(TAG, "post() end");
            // Returns null for any non-200 response. Otherwise it returns the body text, which may
            // be "".
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing "throw" in front of it lets the compiler treat
            // this path as ending the method.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * 支持HTTP协议post访问,使用HttpPost实现
     * @param url
     * @param param
     * @param timeOut 超时时长
     * @return
     */
    public static String post(String url, String param, int timeOut) {
        // Same flow as post(String, String), except that the caller supplies one value in
        // milliseconds that serves as both the connect timeout and the socket read timeout.
        try {
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param + " /r/n" + "timeOut:" + timeOut);
            String result = null;
            if (url == null || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }
            try {
                Log.d(TAG, "post() uri = " + url);
                HttpPost httpRequest = new HttpPost(url);
                // Add data
                if (param != null && param.length() > 0) {
                    StringEntity se = new StringEntity(param.toString(), "UTF-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                    httpRequest.setEntity(se);
                } else {
                    Log.d(TAG, "post() param is null.");
                }

                // Execute HTTP Post Request
                HttpClient httpClient = new DefaultHttpClient();
                // HttpClient treats 0 here as no limit, so post(url, json, 0) may wait
                // indefinitely. For comparison, 5000 gives up after 5 seconds of connecting or 5
                // seconds without data.
                try {
                //连接超时
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,timeOut);
                //读取超时
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                // Check status line
                StatusLine sl = httpResponse.getStatusLine();
                if (sl != null) {
                    int state = sl.getStatusCode();
                    if (state == HttpStatus.SC_OK) {
                        // Get entity
                        result = EntityUtils.toString(httpResponse.getEntity());
                    } else {
                        Log.e(TAG, "post(): state: " + state);
                    }
                } else {
                    Log.e(TAG, "post(): stateLine is null!");
                }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (ClientProtocolException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            } 
            Log.d(TAG, "post()----result:" + result);
            Log.d(TAG, "post() end");
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 支持HTTP协议post访问,使用HttpPost实现
     * @param url
     * @param param
     * @return
     */
    public static String post(String url, JSONObject param) {
        // Same flow as post(String, String), with the body taken from a JSONObject and 10-second
        // connect and read timeouts.
        try {
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param);
            String result = null;
            if (url == null || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }
            try {
                Log.d(TAG, "post() uri = " + url);
                HttpPost httpRequest = new HttpPost(url);
                // Add data
                if (param != null && param.length() > 0) {
                    // Reached only when the object has at least one key, because
                    // JSONObject.length() counts keys; an empty {} is sent with no body.
                    // toString() produces compact text such as {"id":1}.
                    StringEntity se = new StringEntity(param.toString(), "UTF-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                    httpRequest.setEntity(se);
                } else {
                    Log.d(TAG, "post() param is null.");
                }

                // Execute HTTP Post Request
                HttpClient httpClient = new DefaultHttpClient();
                try {
                //连接超时
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
                //读取超时
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000);
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                // Check status line
                StatusLine sl = httpResponse.getStatusLine();
                if (sl != null) {
                    int state = sl.getStatusCode();
                    if (state == HttpStatus.SC_OK) {
                        // Get entity
                        result = EntityUtils.toString(httpResponse.getEntity());
                    } else {
                        Log.e(TAG, "post(): state: " + state);
                    }
                } else {
                    Log.e(TAG, "post(): stateLine is null!");
                }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (ClientProtocolException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            } 
            Log.d(TAG, "post()----result:" + result);
            Log.d(TAG, "post() end");
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * 支持HTTP协议post访问,使用HttpPost实现
     * @param url
     * @param param
     * @param timeOut 超时时长
     * @return
     */
    public static String post(String url, JSONObject param, int timeOut) {
        // Combines the JSONObject body with a caller-chosen timeout in milliseconds applied to
        // both connecting and reading.
        try {
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param + " /r/n" + "timeOut:" + timeOut);
            String result = null;
            if (url == null || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }
            try {
                Log.d(TAG, "post() uri = " + url);
                HttpPost httpRequest = new HttpPost(url);
                // Add data
                if (param != null && param.length() > 0) {
                    StringEntity se = new StringEntity(param.toString(), "UTF-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                    httpRequest.setEntity(se);
                } else {
                    Log.d(TAG, "post() param is null.");
                }

                // Execute HTTP Post Request
                HttpClient httpClient = new DefaultHttpClient();
                // A timeOut of 10000 here matches the fixed value used by post(String,
                // JSONObject).
                try {
                //连接超时
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,timeOut);
                //读取超时
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                // Check status line
                StatusLine sl = httpResponse.getStatusLine();
                if (sl != null) {
                    int state = sl.getStatusCode();
                    if (state == HttpStatus.SC_OK) {
                        // Get entity
                        result = EntityUtils.toString(httpResponse.getEntity());
                    } else {
                        Log.e(TAG, "post(): state: " + state);
                    }
                } else {
                    Log.e(TAG, "post(): stateLine is null!");
                }
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (ClientProtocolException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            } 
            Log.d(TAG, "post()----result:" + result);
            Log.d(TAG, "post() end");
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
	 * 获取信息(getXXX)
	 * @param utl
	 * @param param
	 * @return
	 */
	public static String get(String utl, String param) {
		// Issues a GET and returns the whole body. Unlike the post methods, it does not check the
		// status code itself.
		try {
			Log.d(TAG, "get() start");
			Log.d(TAG, "get()----utl:" + utl + " /r/n" + " param:" + param);
			String result = null;
			// Collects the response lines in order before they are joined into result.
			StringBuffer sb = new StringBuffer();
			if (utl == null || utl.length() <= 0) {
				Log.e(TAG, "get(): url is null!");
				throw new IllegalArgumentException();
			}
			try {
				// The param, a query string such as "a=1&b=2", joins the address after "?". Only
				// spaces are escaped. Any other reserved or non-ASCII character in utl or param must
				// already be percent-encoded, or new URL / the server may reject it.
				if (param != null && param.length() > 0) {
					utl += "?" + param;
				}
				String url = utl.replace(" ", "%20");
				Log.d(TAG, "get() uri = " + url);
				// An address with an unknown protocol fails here with MalformedURLException, which
				// is an IOException.
				URL u = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				conn.setDoInput(true);
				conn.setRequestMethod("GET");
				conn.setUseCaches(false);
				// HttpURLConnection follows redirects only within the same protocol, so an
				// http-to-https redirect is returned rather than followed.
				conn.setInstanceFollowRedirects(true);
				// No body is written for this GET, so this header only describes a body that is
				// never sent.
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.connect();

				Log.i(TAG, "" + conn.getURL());

				BufferedReader ins = null;
				try {
				// getInputStream throws an IOException for responses with status 400 or above, so
				// error bodies are never returned. InputStreamReader decodes with the platform
				// default charset, which is UTF-8 on Android.
				ins = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String inline = null;
				// readLine strips line terminators and the lines are appended without separators,
				// so a body "a\nb" comes back as "ab".
				while ((inline = ins.readLine()) != null) {
					sb.append(inline);
				}
				} finally {
					if (ins != null) {
						ins.close();
					}
					// Runs whether or not reading failed, releasing the connection after the
					// reader is closed.
					conn.disconnect();
				}
				// An empty body gives "" here, whereas the post methods return null when they have
				// no body.
				result = sb.toString();
			} catch (IllegalArgumentException e) {
				throw e;
			} catch (ClientProtocolException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			} 
			Log.d(TAG, "get()----result:" + result);
			Log.d(TAG, "get() end");
			return result;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * 支持HTTP协议post访问,使用HttpPost实现,并添加鉴权请求头
	 * @param url
	 * @param param
	 * @return
	 */
	public static String postWithHeader(String url, JSONObject param) {
	    try {
	        Log.d(TAG, "post() start");
	        // A new MiGuAuthor is created on every call, before the address is validated.
	        MiGuAuthor miGuAuthor = new MiGuAuthor();
	        Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param);
	        String result = null;
	        if (url == null || url.length() <= 0) {
	            Log.e(TAG, "post(): url is null!");
	            throw new IllegalArgumentException();
	        }
	        try {
	            Log.d(TAG, "post() uri = " + url);
	            HttpPost httpRequest = new HttpPost(url);
	            //添加请求头
	            httpRequest.addHeader("Authorization", miGuAuthor.getAuthorization());
	            httpRequest.addHeader("X-WSSE", miGuAuthor.getX_WSSE());
	            // Add data
	            if (param != null && param.length() > 0) {
	                StringEntity se = new StringEntity(param.toString(), "UTF-8");
	                se.setContentEncoding("UTF-8");
	                se.setContentType("application/json");
	                httpRequest.setEntity(se);
	            } else {
	                Log.d(TAG, "post() param is null.");
	            }
	
	            // Execute HTTP Post Request
	            HttpClient httpClient = new DefaultHttpClient();
	            try {
	            //连接超时
	            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
	            //读取超时
	            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10*1000);
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            // Check status line
	            StatusLine sl = httpResponse.getStatusLine();
	            if (sl != null) {
	                int state = sl.getStatusCode();
	                if (state == HttpStatus.SC_OK) {
	                    // Get entity
	                    result = EntityUtils.toString(httpResponse.getEntity());
	                } else {
	                    Log.e(TAG, "post(): state: " + state);
	                }
	            } else {
	                Log.e(TAG, "post(): stateLine is null!");
	            }
	            } finally {
	                httpClient.getConnectionManager().shutdown();
	            }
	        } catch (IllegalArgumentException e) {
	            throw e;
	        } catch (ClientProtocolException e) {
	            throw e;
	        } catch (IOException e) {
	            throw e;
	        } catch (Exception e) {
	            throw e;
	        } 
	        Log.d(TAG, "post()----result:" + result);
	        Log.d(TAG, "post() end");
	        return result;
	    } catch (Throwable thrown) {
	        throw sneakyThrow(thrown);
	    }
	}

	/**
	 * 支持HTTP协议post访问,使用HttpPost实现,并添加鉴权请求头
	 * @param url
	 * @param param
	 * @param timeOut 超时时长
	 * @return
	 */
	public static String postWithHeader(String url, JSONObject param, int timeOut) {
	    // Same as postWithHeader(String, JSONObject), but the caller's timeOut in milliseconds
	    // replaces the fixed 10 seconds for both connecting and reading.
	    try {
	        Log.d(TAG, "post() start");
	        MiGuAuthor miGuAuthor = new MiGuAuthor();
	        Log.d(TAG, "post()----url:" + url + " /r/n" + "json:" + param + " /r/n" + "timeOut:" + timeOut);
	        String result = null;
	        if (url == null || url.length() <= 0) {
	            Log.e(TAG, "post(): url is null!");
	            throw new IllegalArgumentException();
	        }
	        try {
	            Log.d(TAG, "post() uri = " + url);
	            HttpPost httpRequest = new HttpPost(url);
	            //添加请求头
	            httpRequest.addHeader("Authorization", miGuAuthor.getAuthorization());
	            httpRequest.addHeader("X-WSSE", miGuAuthor.getX_WSSE());
	            // Add data
	            if (param != null && param.length() > 0) {
	                StringEntity se = new StringEntity(param.toString(), "UTF-8");
	                se.setContentEncoding("UTF-8");
	                se.setContentType("application/json");
	                httpRequest.setEntity(se);
	            } else {
	                Log.d(TAG, "post() param is null.");
	            }
	
	            // Execute HTTP Post Request
	            HttpClient httpClient = new DefaultHttpClient();
	            try {
	            //连接超时
	            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,timeOut);
	            //读取超时
	            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
	            HttpResponse httpResponse = httpClient.execute(httpRequest);
	            // Check status line
	            StatusLine sl = httpResponse.getStatusLine();
	            if (sl != null) {
	                int state = sl.getStatusCode();
	                if (state == HttpStatus.SC_OK) {
	                    // Get entity
	                    result = EntityUtils.toString(httpResponse.getEntity());
	                } else {
	                    Log.e(TAG, "post(): state: " + state);
	                }
	            } else {
	                Log.e(TAG, "post(): stateLine is null!");
	            }
	            } finally {
	                httpClient.getConnectionManager().shutdown();
	            }
	        } catch (IllegalArgumentException e) {
	            throw e;
	        } catch (ClientProtocolException e) {
	            throw e;
	        } catch (IOException e) {
	            throw e;
	        } catch (Exception e) {
	            throw e;
	        } 
	        Log.d(TAG, "post()----result:" + result);
	        Log.d(TAG, "post() end");
	        return result;
	    } catch (Throwable thrown) {
	        throw sneakyThrow(thrown);
	    }
	}

	/** 不声明受检异常而将其原样抛出 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, and the generic cast is erased at
		// runtime. A checked exception such as IOException is therefore rethrown unchanged without
		// the compiler requiring it to be declared.
		throw (T) thrown;
	}
}
