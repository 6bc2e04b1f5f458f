/*
 * Performs blocking HTTP requests and returns the response as a string. get opens an
 * HttpURLConnection with the parameters appended to the query. getWithMiGu sends a GET through
 * DefaultHttpClient with two authorization headers from MiGuAuthor. post sends a UTF-8 form body.
 * All three run on the calling thread and reject a null or empty url with
 * IllegalArgumentException. They let any checked exception escape undeclared through sneakyThrow,
 * so a caller that wants to recover must catch Exception. No state is shared between calls,
 * because each request makes its own connection or client.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.MiGuAuthor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class Http {
    private static String TAG = Http.class.getSimpleName();

    public Http() {
    }

    /**
     * Returns the whole response body with line breaks removed, since each readLine result is
     * appended without a separator. The status code is never inspected, so an error status
     * surfaces as an IOException from getInputStream.
     */
    public static String get(String url, Map<String, String> param) {
        try {
            Log.d(TAG, "get() start");
            Log.d(TAG, "get()----url:" + url + "/r/n param:" + param);

            StringBuffer strBuffer = new StringBuffer();
            if (null == url || url.length() <= 0) {
                Log.e(TAG, "get(): url is null!");
                throw new IllegalArgumentException();
            }

            String result = "";
            try {
                if (null != param) {
                    Set<String> keys = param.keySet();
                    Iterator<String> it = keys.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        String key = it.next();
                        // 取得value
                        String value = param.get(key);
                        index++;
                        if (index == 1) {
                            url += "?" + key + "=" + URLEncoder.encode(value, "UTF-8");
                        } else {
                            url += "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                        }
                    }
                } else {
                    Log.w(TAG, "get(): param is null!");
                }
                url = url.replace(" ", "%23");
                Log.d(TAG, "get() uri = " + url);
                URL requestUrl = new URL(url);
                // 使用HttpURLConnection打开连接
                HttpURLConnection urlConn = (HttpURLConnection) requestUrl
                        .openConnection();
                urlConn.connect();

                BufferedReader buffer = null;
                try {
                // 得到读取的内容(流)
                InputStreamReader in = new InputStreamReader(
                        urlConn.getInputStream());
                // 为输出创建BufferedReader
                buffer = new BufferedReader(in);
                String inputLine = null;
                // 使用循环来读取获得的数据
                while (((inputLine = buffer.readLine()) != null)) {
                    strBuffer.append(inputLine);
                }
                } finally {
                // 关闭输入流
                if (buffer != null) {
                    // The reader is closed and the connection disconnected in finally, so both are
                    // released whether reading succeeds or fails.
                    buffer.close();
                }
                // 关闭http连接
                urlConn.disconnect();
                }
                result = strBuffer.toString();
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
        } catch (Throwable t) {
            // Checked exceptions such as IOException leave the method here without a throws
            // clause. The inner catch blocks only rethrow, so the original exception object
            // reaches the caller unchanged.
            throw sneakyThrow(t);
        }
    }
    /** 用于需要咪咕授权的请求*/
    public static String getWithMiGu(String url, Map<String, String> param) {
        try {
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n param:" + param);

            // The Authorization and X-WSSE header values come from this MiGuAuthor instance, which
            // is created fresh for every call.
            MiGuAuthor miguAuthor = new MiGuAuthor();
            if (null == url || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }

            String result = "";
            try {
                if (null != param) {
                    Set<String> keys = param.keySet();
                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        // 取得value
                        String value = param.get(key);

                          url += "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                    }
                } else {
                    Log.w(TAG, "get(): param is null!");
                }
                url = url.replace(" ", "%23");
                Log.d(TAG, "get() uri = " + url);

                Log.d(TAG, "post() uri = " + url);
                Log.d("httptrace", "post() uri = " + url);

                HttpGet httpGet = new HttpGet(url);
                httpGet.addHeader("Authorization", miguAuthor.getAuthorization());
                httpGet.addHeader("X-WSSE", miguAuthor.getX_WSSE());


                HttpContext localContext = new BasicHttpContext();
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                // Both the connect and the read timeout are 10000 ms, and a timeout surfaces as an
                // IOException.
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                HttpResponse response = client.execute(httpGet, localContext);
                HttpHost currentHost = (HttpHost) localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
                HttpUriRequest currentReq = (HttpUriRequest) localContext.getAttribute(ExecutionContext.HTTP_REQUEST);
                result = currentHost.toString() + String.valueOf(currentReq.getURI());
                response.getEntity();
                } finally {
                    // A new client is made per call, and shutting down its connection manager in
                    // finally releases its connections on success and failure alike.
                    client.getConnectionManager().shutdown();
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
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * Returns the body decoded by EntityUtils only when the status is 200. Any other status, or a
     * missing status line, is logged and null is returned, so callers must handle null as well as
     * exceptions.
     */
    public static String post(String url, List<NameValuePair> param) {
        try {
            String result = null;
            Log.d(TAG, "post() start");
            Log.d(TAG, "post()----url:" + url + " /r/n param:" + param);

            if (null == url || url.length() <= 0) {
                Log.e(TAG, "post(): url is null!");
                throw new IllegalArgumentException();
            }

            try {
                Log.d(TAG, "post() uri = " + url);
                Log.d("httptrace", "post() uri = " + url);
                HttpPost httpPost = new HttpPost(url);
                // A null param sends the POST with no body entity at all.
                if (param != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
                } else {
                    Log.d(TAG, "post() param is null.");
                    Log.d("httptrace", "post() param is null.");
                }

                DefaultHttpClient client = new DefaultHttpClient();
                try {
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                HttpResponse httpResponse = client.execute(httpPost);
                StatusLine stateLine = httpResponse.getStatusLine();
                if (null != stateLine) {
                    int state = stateLine.getStatusCode();
                    if (state == HttpStatus.SC_OK) {
                        result = EntityUtils.toString(httpResponse.getEntity());
                    } else {
                        Log.e(TAG, "get(): state: " + state);
                    }
                } else {
                    Log.e(TAG, "post(): stateLine is null!");
                }
                } finally {
                    client.getConnectionManager().shutdown();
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
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** 在不声明 throws 的情况下重新抛出受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the compiler accepts the cast
        // and the unchecked throw, and because generics are erased the original exception is
        // thrown as is. The declared RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

}
