/*
 * Sends protocol requests to one endpoint URL as HTTP POST bodies and turns successful replies
 * into CyberAccResponse objects. Each send overload encodes the request with
 * CyberAccRequest.toBytes and posts it through CyberHttpConnection with the stored cookie store.
 * On an HTTP 200 reply it keeps that reply's cookies for the next call, so consecutive sends share
 * cookie state; any other status yields null.
 */
package com.nornetro.acc.protocol;

import com.nornetro.androidapp.network.CyberHttpConnection;
import com.nornetro.androidapp.network.CyberHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;

import org.apache.http.client.CookieStore;

public class CyberAccConn {

  private String accUrl = null;
  private boolean isCmwap = false;

  public CyberAccConn(String accUrl) {
    this.accUrl = accUrl;
  }

  public String getAccUrl() {
    return accUrl;
  }

  public CookieStore getCookie(){
    return cookie;
  }

  public void setCookie(CookieStore cookie){
    this.cookie = cookie;
  }

  /**
   * Cookie store handed to each connection and replaced by the one from every HTTP 200 reply; it
   * stays null until set or until the first such reply.
   */
  private CookieStore cookie = null;
  public void setAccUrl(String accUrl) {
    this.accUrl = accUrl;
  }

  public boolean isCmwap() {
    return isCmwap;
  }
  
  public void setCmwap(boolean isCmwap) {
    this.isCmwap = isCmwap;
}

  /**
   * Wraps one element and the header info in a new request for the current URL. Exceptions from
   * posting or parsing are held until the connection is closed, then rethrown.
   */
  public CyberAccResponse send(CyberAccHeaderInfo headerInfo,
                               CyberAccRequestElement request) throws Exception{
    CyberAccResponse ret = null;
    CyberAccRequest cr = new CyberAccRequest(accUrl);
    cr.append(request);
    cr.setCyberHeaderInfo(headerInfo);
    Exception excp = null;
    CyberHttpConnection conn = new CyberHttpConnection(isCmwap);
    conn.setCookie(accUrl,cookie);
    conn.setUa("Nornetro Android Acc Client");
    try {
		CyberHttpResponse resp = conn.doPost(accUrl, cr.toBytes());
		conn.close();
      if (resp != null && resp.getRespCode() == HttpURLConnection.HTTP_OK) {
        cookie = resp.getCookie();
        DataInputStream dis = new DataInputStream(
            new ByteArrayInputStream(resp.getContent()));
        ret = new CyberAccResponse(dis);
      }
    }catch(Exception e){
    	excp = e;
    } finally {
    	conn.close();
    }

    if (excp != null) {
      throw excp;
    }

    return ret;
  }


  /**
   * A URL set on the request replaces this connection's URL for this call and all later ones.
   * Unlike the other overload, this one sets no user agent.
   */
  public CyberAccResponse send(CyberAccRequest cr) throws Exception {
    if (cr.getAccUrl() != null) {
      this.accUrl = cr.getAccUrl();
    }
    CyberAccResponse ret = null;
    Exception excp = null;

    CyberHttpConnection conn = new CyberHttpConnection(isCmwap);
    conn.setCookie(accUrl,cookie);
    try {
      CyberHttpResponse resp = conn.doPost(accUrl, cr.toBytes());
      conn.close();
      if (resp != null && resp.getRespCode() == HttpURLConnection.HTTP_OK) {
        cookie = resp.getCookie();
        DataInputStream dis = new DataInputStream(
            new ByteArrayInputStream(resp.getContent()));
        ret = new CyberAccResponse(dis);
      }
    }catch (Exception e) {
      excp = e;
    } finally {
      conn.close();
    }

    if (excp != null) {
      throw excp;
    }

    return ret;
  }


}
