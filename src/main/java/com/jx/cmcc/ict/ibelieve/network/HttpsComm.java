/*
 * Static helpers that send one HTTPS request and return the reply body as text. The GET call
 * targets the auth base URL with a form-encoded body, and the POST call targets the message-port
 * URL with a caller-built body. Both read the body only on HTTP 200, join its lines with "\r\n"
 * and otherwise return "". Each base URL is looked up through ServerUrl.get by key, with the
 * constant as the second argument. The GET call uses a local connection, while the POST call uses
 * the shared static field.
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@SuppressLint("TrulyRandom")
public class HttpsComm {
	private static final String AUTH_BASE_URL = "https://auth.example/";
	private static final String MSG_PORT_URL = "https://messages.example/MsgPort";
	
    /**
     * The POST call uses this one field, so closeConnection disconnects whichever connection was
     * opened last.
     */
    private static HttpURLConnection connection = null; 
	
	/**
	 * The body is built as key=value pairs joined by '&'. Only the values pass through URLEncoder
	 * (UTF-8); the keys are appended raw. For example, {a="x y", b="1"} gives "a=x+y&b=1" in the
	 * map's iteration order.
	 */
	public static String sendGetRequestForInputStream(String interfaces,Map<String, String> params, int timeout) throws Exception {
		StringBuilder entityBuilder = new StringBuilder("");
    	if(params != null && params.isEmpty() == false){
    		for (Map.Entry<String, String> entry : params.entrySet()) {
    			entityBuilder.append(entry.getKey()).append('=');
    			entityBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
    			entityBuilder.append('&');
    		}
    		// Removes the trailing '&'. A null or empty map skips the loop and leaves an empty
    		// body of zero bytes.
    		entityBuilder.deleteCharAt(entityBuilder.length() - 1);
    	}
    	// getBytes() uses the platform default charset; Content-Length is the byte count, not the
    	// character count.
    	byte[] entity = entityBuilder.toString().getBytes();
    	URL url = new URL (ServerUrl.get("auth.url", AUTH_BASE_URL) + interfaces);
    	// This local variable hides the static field, so closeConnection never touches it; the
    	// finally below disconnects it instead.
    	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    	try {
    	if(connection instanceof HttpsURLConnection){  
        	SSLContext sc = SSLContext.getInstance("TLS");  
            // An empty KeyManager array means no client certificate is offered; null trust
            // managers make SSLContext fall back to the default trust managers.
            sc.init(new KeyManager[0], null, new SecureRandom());  
            SSLSocketFactory ssf = sc.getSocketFactory();  
            ((HttpsURLConnection) connection).setSSLSocketFactory(ssf);  
        }  
    	// The connect timeout here is fixed at 5 s; the read timeout comes from timeout (ms).
    	connection.setReadTimeout(Math.max(timeout, 0));
    	connection.setConnectTimeout(1000 * 5); //设置连接超时时间 
    	connection.setRequestMethod("GET");  	// GET  
    	connection.setDoOutput(true);  //允许向connection写入数据
    	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
    	connection.setRequestProperty("Content-Length",  String.valueOf(entity.length));
    	OutputStream outStream = connection.getOutputStream(); 
    	outStream.write(entity);  
    	outStream.flush();  
    	outStream.close();
    	String ret = "";
    	// Any status other than 200 skips the body and returns "", so callers cannot tell an error
    	// status from an empty reply.
    	if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){  
    		BufferedReader aReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));  
    		try {
    		String aLine;  
    		while( (aLine = aReader.readLine()) != null){  
    			// readLine strips line terminators and each line gets "\r\n" back, so a one-line
    			// reply "ok" is returned as "ok\r\n".
    			ret += aLine+"\r\n";  
    		}  
    		} finally {
    		aReader.close();
    		}
    		return ret;
    	}
    	return ret;
    	} finally {
    		connection.disconnect();
    	}
	}
	
	public static String sendPostRequestForInputStream(String interfaces, String params, int timeout) throws Exception {
		// params is sent exactly as given, so the caller must supply an already form-encoded body.
		StringBuilder entityBuilder = new StringBuilder(params);
    	byte[] entity = entityBuilder.toString().getBytes();
    	URL url = new URL (ServerUrl.get("messages.url", MSG_PORT_URL) + interfaces);
    	connection = (HttpURLConnection) url.openConnection();
    	if(connection instanceof HttpsURLConnection){  
        	SSLContext sc = SSLContext.getInstance("TLS");  
            sc.init(new KeyManager[0], null, new SecureRandom());  
            SSLSocketFactory ssf = sc.getSocketFactory();  
            ((HttpsURLConnection) connection).setSSLSocketFactory(ssf);  
        }  
    	// The connect timeout is fixed at 10 s, and no read timeout is set here.
    	connection.setConnectTimeout(1000 * 10); //设置连接超时时间 
    	connection.setRequestMethod("POST");  	// POST  
    	connection.setDoOutput(true);  //允许向connection写入数据
    	connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
    	connection.setRequestProperty("Content-Length",  String.valueOf(entity.length));
    	OutputStream outStream = connection.getOutputStream(); 
    	outStream.write(entity);  
    	outStream.flush();  
    	outStream.close();
    	String ret = "";
    	// As in the GET call, the body is read only on 200, and every other status returns "".
    	if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){  
    		BufferedReader aReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));  
    		String aLine;  
    		while( (aLine = aReader.readLine()) != null){  
    			ret += aLine+"\r\n";  
    		}  
    		aReader.close();
    		closeConnection();
    		return ret;
    	}
    	closeConnection();
    	return ret;
	}
	
	public static void closeConnection(){
		// The null check covers a call made before any POST has opened a connection.
		if (connection != null) {
			connection.disconnect();  
		}
	}

}
