/*
 * Runs one HTTP transfer on its own background thread and streams the response body to an
 * HttpResponseHandler. post stores the URL, body and flags in fields and starts the thread; run
 * then builds an Apache HttpClient and has createRequest turn those fields into a GET or POST. It
 * loops over attempts, following redirects by hand, retrying failures through shouldRetry, and
 * checking status and length. Header values go to the listener's onResponseStart and body chunks
 * to onData. The finally block shuts down the connection manager, then reports one outcome:
 * clearBody when cancelled, onComplete on code 0, otherwise onError.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.util.Locale;

import android.os.Process;

import com.iflytek.lingxisdk.HttpResponseHandler;
import com.iflytek.lingxisdk.Logger2;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpTransferThread extends Thread{
	/**
	 * Selects the request built by createRequest: 1 builds a GET, 2 a POST of postData, and any
	 * other value a POST that uploads uploadFile.
	 */
	private int requestType;

	/**
	 * Counts failed attempts across the whole transfer; shouldRetry increments it, and post resets
	 * it to zero.
	 */
	private int retryCount;
	/**
	 * Counts redirects followed in run; more than 20 ends the transfer with code 801705.
	 */
	private int redirectCount;
	/**最大网络重连接次数**/
	private int maxRetries = 0;
    /**网络重连接延时**/
	private int retryDelay = 1000;//milliseconds

	/**
	 * Size of the read buffer allocated in run; post sets it to 4096 bytes.
	 */
	private int bufferSize;
	private String url;
	private File uploadFile;
	private HttpClient httpClient;
	private HttpRequestBase request;

	/** 线程是否已取消 **/
	private boolean cancelled;
	/** 客户端是否支持gzip **/
	private boolean acceptGzip = false;
	/**
	 * Byte offset to resume from; when positive, GET requests carry a Range header, and run seeds
	 * downloadedLength with it so the expected total includes bytes already held.
	 */
	private long rangeStart;
	/**
	 * Sent as If-Match only together with a Range header, so a resumed download succeeds only if
	 * the server's copy is unchanged.
	 */
	private String etag;

	private HttpHost proxy;
	private Credentials credentials;
	private byte[] postData;
	private boolean multipart;
	private HttpResponseHandler listener;

	public HttpTransferThread(HttpResponseHandler listener) {
		this.listener = listener;
		if(this.listener==null)
		 throw new NullPointerException("the OnHttpTransListener object can not be null");
	}

	/**
	 * Builds the request into the request field and returns 0, or an error code with request
	 * possibly left half-built; run calls it once at the start and again after each redirect, so
	 * it must read url afresh each time.
	 */
	private int createRequest(){
		int result = 0;

		if (requestType == 1)
		{
			try {
				request = new HttpGet(url);
			}
			catch (Exception e) {
				// The HttpGet constructor rejects a malformed URL by throwing, which is reported
				// as 801706 rather than reaching execute.
				Logger2.writeToFile("HttpClients", "", e);
				result = 801706;
				return result;
			}

			/* 同时具备Etag和Range情况下，只请求指定范围内容 */
			if(rangeStart > 0)
			{
				if(etag != null){
					request.addHeader("If-Match", etag);
				}
				request.addHeader("Range", "bytes=" + rangeStart + "-");
			}
		}
		else
		{
			try {
				request = new HttpPost(url);
			}
			catch (Exception e) {
				Logger2.writeToFile("HttpClients", "", e);
				result = 801706;
				return result;
			}
			// Gzip is requested only for POST; the GET branch never adds Accept-Encoding.
			if(acceptGzip){
				request.addHeader("Accept-Encoding", "gzip");
			}
			try {
				if(requestType == 2){
					if(postData == null){
						result = 801703;
						Logger2.debug("HttpClients","createHttpRequestInstance mPostData null");
						return result;
					}else{
						((HttpPost)request).setEntity(new ByteArrayEntity(postData));
					}
				}
				else{
					// Streams the file with its known length and chunking disabled, so the upload
					// is sent with a Content-Length header; a missing file maps to 801812 below.
					InputStreamEntity httpentity = new InputStreamEntity(new FileInputStream(uploadFile),
	                        uploadFile.length());
					httpentity.setContentType("binary/octet-stream");
					httpentity.setChunked(false);
					((HttpPost)request).setEntity(httpentity);
				}
			}
			catch(FileNotFoundException e){
				result = 801812;
				return result;
			}catch(Exception e) {
				result = 801703;
				Logger2.debug("HttpClients","createHttpRequestInstance" + e.toString());
				return result;
			}

			//0:系统分配boundary参数，1:自定义boundary参数
			if(multipart){
				// A fixed boundary string is declared here, so the multipart body in postData must
				// already be split with that same boundary.
				request.addHeader("Content-Type", "multipart/mixed;boundary=\"=====iflytek_ossp2.0_blc1.0_nextpart=====\"");

			}
		}
		return result;
	}
	/**
	 * Keeps only the lower-cased media type, e.g. "Text/HTML; charset=UTF-8" becomes "text/html";
	 * a null input throws inside trim and is returned as null.
	 */
	private static String normalizeContentType(String contentType) {
        try {
            contentType = contentType.trim().toLowerCase(Locale.ENGLISH);
            int semicolon = contentType.indexOf(';');
            if (semicolon != -1) {
                contentType = contentType.substring(0, semicolon);
            }
            return contentType;
        } catch (NullPointerException ex) {
            return null;
        }
    }

	/**
	 * Counts the failure first, then allows another attempt only while the count stays below
	 * maxRetries, sleeping retryDelay before returning. With maxRetries 3 the first and second
	 * failures retry and the third stops, giving three attempts; with the default 0 the first
	 * failure stops at once.
	 */
	private boolean shouldRetry(){
		retryCount++;
		if(retryCount < maxRetries)
		{
			try{
				Thread.sleep(retryDelay);
			}
			catch(InterruptedException e){
				// An interrupt only cuts the delay short; the retry still goes ahead.
				Logger2.writeToFile("HttpClients", "", e);
			}
			return true;
		}
		return false;
	}

	/**
	 * Resets the counters and stores the request settings, then starts the thread. Thread.start
	 * works once per object, so a later start on a finished thread raises
	 * IllegalThreadStateException, which the catch logs.
	 */
	public final void post(String url, byte[] data, boolean acceptGzip, boolean multipart) {
		this.requestType = 2;
		this.url = url;
		this.bufferSize = 4096;
		this.postData = data;
		this.retryCount = 0;
		this.redirectCount = 0;
		this.acceptGzip = acceptGzip;
		this.multipart = multipart;
		try{
			if (!(isAlive())){
				start();
			}
		}catch(Exception e){
			Logger2.writeToFile("HttpClients", "", e);
		}
	}
	/**
	 * set the http proxy with the specified host and port
	 * @param proxy
	 */
	public final void setProxy(HttpHost proxy) {
		this.proxy = proxy;
	}
	/**
	 * Sets the credentials used for any authentication scope
	 * @param credentials
	 */
	public final void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	@Override
	public final void run() {
		int responseCode = -1;
		String errMsg = null;

		int code = 0;
		long downloadedLength = 0;
		HttpEntity httpEntity = null;

		try{
			// Background priority keeps the transfer from competing with the UI thread.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			 	byte[] buffer = new byte[bufferSize];
		        downloadedLength  = rangeStart;

				/*
		         * 创建http连接
		         */
		        final HttpParams httpParams = new BasicHttpParams();
		        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		        HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		        HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
		        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		        // Automatic redirects are off because the loop below follows them itself,
		        // re-running createRequest so POST bodies and Range headers are rebuilt for the
		        // new URL.
		        HttpClientParams.setRedirecting(httpParams, false);
		        HttpProtocolParams.setUserAgent(httpParams, "Android/InputMethod");
		        SchemeRegistry schemeRegistry = new SchemeRegistry();
		        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);

		        if(proxy != null)
		        {
		        	httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		        }
		        if(credentials != null)
		        {
		        	((DefaultHttpClient)httpClient).getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
		        }


		        /*
		         * 创建http请求
		         */
		        code = createRequest();
		        // The finally block still runs after this return, closing the client and reporting
		        // the code through onError.
		        if(code != 0){
		        	responseCode = code;
		        	errMsg = "create http request instance error";
		        	return;
		        }

		        /*
		         * 请求http服务
		         */
		        boolean rangeRequest = false;
		        boolean retry = true;
				// Each pass is one attempt; retry is cleared first, so the loop ends unless a
				// redirect or shouldRetry sets it again.
				while(retry && (!cancelled)){
					retry = false;

					HttpResponse httpResp = null;
					errMsg = null;
					try{
						httpResp = httpClient.execute(request);
					}catch (IllegalArgumentException e){
						responseCode = 801701;
						errMsg = e.getMessage();
						request.abort();
						retry = shouldRetry();
						continue;
					}catch(Exception e){
						responseCode = 801702;
						errMsg = e.getMessage();
						request.abort();
						retry = shouldRetry();
						continue;
					}

					if(this.cancelled){
						request.abort();
						break;
					}

					/*
			         * 客户端检查http响应
			         */
					rangeRequest = (rangeStart > 0);
					final int statusCode = httpResp.getStatusLine().getStatusCode();

			        if(statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_SEE_OTHER || statusCode == HttpStatus.SC_TEMPORARY_REDIRECT){
			        	redirectCount++;
			        	/* 请求重定向 */
			        	if(redirectCount <= 20){
			        		Header header = httpResp.getFirstHeader("Location");
			        		if(header == null){
			        			responseCode = 801703;
			        			errMsg = "redirection location is null";
			        			request.abort();
			        			break;
			        		}
							try {
								URI baseURI = new URI(url);
								URI requestURI = new URI(header.getValue());
								url = baseURI.resolve(requestURI).toString();
							}
							catch (Exception e) {
								responseCode = 801703;
								errMsg = e.getMessage();
								request.abort();
								break;
							}

			        		request.abort();
			 				code = createRequest();
			        		if(code != 0){
			        			responseCode = code;
			        			errMsg = "create http request instance error";
					        	break;
					        }
			        		retry = true;
			        	}
			        	else{
			        		responseCode = 801705;
			        		errMsg = "redirection exceeds max of 20";
			        		request.abort();
			        		break;
			        	}
			        	continue;
			        }

			        // A resumed request must get 206 and a fresh one 200; any other status is kept
			        // as responseCode, so once retries run out onError receives the raw HTTP
			        // status.
			        if(rangeRequest && (statusCode != HttpStatus.SC_PARTIAL_CONTENT))
					{
			        	responseCode = statusCode;
			        	errMsg = "http status error, please look in relevent RFCs";
			        	request.abort();
			        	retry = this.shouldRetry();
			        	continue;
					}else if((!rangeRequest) && (statusCode != HttpStatus.SC_OK)){
						responseCode = statusCode;
						errMsg = "http status error, please look in relevent RFCs";
						request.abort();
						retry = this.shouldRetry();
						continue;
					}

					/*
					 * 获取http响应内容长度、ETag
					 */
					Header header = null;
					String contentType = null;
					String contentDisposition = null;
					String contentLocation = null;
					// This local value shadows the field, so the ETag the server returns goes only
					// to the listener and does not change the If-Match sent on later requests.
					String etag = null;
					String sContentLen = null;
					long contentLength = 0;

					header = httpResp.getFirstHeader("Content-Disposition");
					if(header != null)
						contentDisposition = header.getValue();
					header = httpResp.getFirstHeader("Content-Location");
					if(header != null)
						contentLocation = header.getValue();
					header = httpResp.getFirstHeader("Content-Type");
					if(header != null)
						contentType = normalizeContentType(header.getValue());
					header = httpResp.getFirstHeader("Content-Length");
					if(header != null)
						sContentLen = header.getValue();
					header = httpResp.getFirstHeader("ETag");
					if(header != null)
						etag = header.getValue();

					if(sContentLen != null){
						try{
							contentLength = Long.parseLong(sContentLen);
						}catch(NumberFormatException e){
							responseCode = 801703;
							errMsg = "http content length is not valid";
							request.abort();
							break;
						}
					}
					// 已下载的部分计入总长度
					if(downloadedLength > 0){
						contentLength += downloadedLength;
					}


					// A reply without Content-Length leaves the total at 0 on a fresh download,
					// which fails here, so the server must send a length.
					if(contentLength <= 0){
						responseCode = 801703;
						errMsg = "http content length is not positive";
						request.abort();
						break;
					}

					if(this.cancelled){
						request.abort();
						break;
					}

					/*
					 * 回调onResponseStart
					 */
					code = listener.onResponseStart(contentLength, contentType, this.url,  etag, contentDisposition, contentLocation);

					if(this.cancelled){
						request.abort();
						break;
					}

					// A non-zero code from onResponseStart aborts without retrying and becomes the
					// reported code, with the listener's own error message.
					if(code != 0){
						errMsg = listener.getErrorMessage();
						request.abort();
						responseCode = code;
						break;
					}

					/*
			         * 获取http实体
			         */
			        InputStream inputStream = null;
			        try
			        {
			        	httpEntity = httpResp.getEntity();
			            inputStream = httpEntity.getContent();
			       		if(this.cancelled){
			       			request.abort();
			       			break;
			       		}

			            /*
			             * 循环获取数据实体流
			             */
			            int count = 0;
			            // Reads until end of stream, handing each chunk to onData before adding
			            // its size, so downloadedLength counts only bytes the listener accepted.
			            while(true)
			            {
			            	count = inputStream.read(buffer);
			            	if(this.cancelled){
			            		request.abort();
			            		break;
			            	}

				            if(count == -1)
				            {
								// The stream ending is a success only when the byte count matches
								// the total: with a total of 1500 from offset 1000, exactly 500
								// bytes must arrive.
								if(downloadedLength != contentLength){
					            	responseCode = 801703;
					            	errMsg = "http content length and downloaded length is not valid";
					            	request.abort();
				            	}else{
			                		responseCode = 0;
				            	}
			                	break;
				            }else{
				            	code = listener.onData(buffer, count);
				            	if(code != 0){
				            		// A refusal caused by cancellation leaves responseCode as it
				            		// was; the finally block reports clearBody in that case
				            		// anyway.
				            		if(this.cancelled){
				            			errMsg = null;
				            		}else{
				            			errMsg = listener.getErrorMessage();
				            			responseCode = code;
				            		}
				            		request.abort();
				            		break;
				            	}
				            	downloadedLength += count;
				            	if(this.cancelled){
				            		request.abort();
				            		break;
				            	}
			            	}
			            }

			        }
			        catch (Exception e )
			        {
			        	// A read or connection failure mid-body is retried, but downloadedLength
			        	// keeps the bytes already counted, so the next attempt's total check
			        	// includes them.
			        	responseCode = 801702;
			        	errMsg = e.getMessage();
			        	request.abort();
			        	retry = shouldRetry();
			        }
			        finally
			        {
			        	if(inputStream != null){
			        		try{
								inputStream.close();
							}catch(Exception e){
								Logger2.writeToFile("HttpClients", "", e);
							}
			        	}
			        }
				}

		}finally{
			Logger2.debug("HttpClients","finally | mCancel = " + this.cancelled + " code=" + responseCode);
			// 关闭连接管理器，释放连接
	        if (this.httpClient != null) {
	            // Shutting down the connection manager closes every connection it holds; the field
	            // is cleared so it is not shut down twice.
	            this.httpClient.getConnectionManager().shutdown();
	            this.httpClient = null;
	        }
	        try{

				// Cancellation takes priority over any stored code, so a cancelled transfer
				// reports neither completion nor error.
				if(this.cancelled)
				{
					listener.clearBody();
				}
				else if (responseCode == 0){
					listener.onComplete();
				}else{
					listener.onError(responseCode, errMsg);
				}
			}catch(Exception e2){
				// Exceptions thrown by the listener callbacks are logged here so they cannot
				// escape run and end the thread with an uncaught exception.
				Logger2.writeToFile("HttpClients", "", e2);
			}
		}
	}
}
