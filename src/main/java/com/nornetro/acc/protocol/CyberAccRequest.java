/*
 * Collects named request elements plus header info and encodes them into the binary body that
 * CyberAccConn posts. Elements are keyed by their process name, so appending a second element with
 * the same name replaces the first. toBytes writes two zero bytes and the string OK, then one map
 * through CyberProtocolTools.writeToStream. That map holds the device, client and user info arrays
 * and a request map from each name to its element's data.
 */
package com.nornetro.acc.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CyberAccRequest implements Serializable{

  private static final long serialVersionUID = 894691602843191900L;
  public static final String REQ_NAME_VERSION_CHECK = "versioncheck";
  public static final String REQ_NAME_GET_PUBLIC_KEY = "getPublicKey";
  public static final String REQ_NAME_LOGIN = "login";

  protected CyberAccHeaderInfo cyberHeaderInfo = null;

  protected boolean isZip = false;
  protected boolean isEncrypting = false;
  private String accUrl = null;
  

  /**
   * Hashtable rejects null keys, so append throws NullPointerException for an element without a
   * name; iteration order is not defined.
   */
  protected Map<String, CyberAccRequestElement> requestDatas = new Hashtable<
      String,
      CyberAccRequestElement> ();

  public CyberAccRequest(String accUrl) {
    this.accUrl = accUrl;
  }


  /**
   * Copies the values into a new list while holding the map's lock, because iterating a Hashtable
   * view is not covered by its per-call locking. Changing the returned list leaves the request
   * unaffected.
   */
  public List<CyberAccRequestElement> getRequestDataElement() {
    List<CyberAccRequestElement> ret = new ArrayList<CyberAccRequestElement> ();
    if (requestDatas != null) {
      synchronized (requestDatas) {
        for (CyberAccRequestElement de : requestDatas.values()) {
          ret.add(de);
        }
      }
    }
    return ret;
  }
  /**
   *
   * @param de CyberAccRequestElement
   */
  public void append(CyberAccRequestElement de) {
    requestDatas.put(de.getRequestProcessName(), de);
  }

  public String getAccUrl() {
    return accUrl;
  }

  public void setAccUrl(String accUrl) {
    this.accUrl = accUrl;
  }
  /**
   *
   * @param deName String
   * @return CyberAccRequestElement
   */
  public CyberAccRequestElement getDataElement(String deName) {
    return requestDatas.get(deName);
  }

  public boolean containDataElement(String dataElementName) {
    return requestDatas.containsKey(dataElementName);
  }

  /**
   *
   * @return CyberAccHeaderInfo
   */
  public CyberAccHeaderInfo getCyberHeaderInfo() {
    return this.cyberHeaderInfo;
  }

  /**
   *
   * @param cyberHeaderInfo CyberAccHeaderInfo
   */
  public void setCyberHeaderInfo(CyberAccHeaderInfo cyberHeaderInfo) {
    this.cyberHeaderInfo = cyberHeaderInfo;
  }

  /**
   * 返回封包bytes
   * @return byte[]
   * @throws IOException
   */
  public byte[] toBytes() throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    DataOutputStream dos = new DataOutputStream(bos);
    // Two zero bytes precede the payload; in the reply format read by CyberAccResponse, a zero
    // first byte means the body is uncompressed.
    dos.writeBoolean(false);
    dos.writeBoolean(false);
    CyberProtocolTools.writeToStream("OK", dos);
    Hashtable<String, Object> params = new Hashtable<String, Object> ();
    // Header info must be set before toBytes, since each of its three parts is dereferenced. Each
    // toStrings result, such as ClientInfo's four strings with nulls turned into empty strings, is
    // a String[] and is therefore written with the 0x0a array tag.
    params.put("deviceInfo", cyberHeaderInfo.getDeviceInfo().toStrings());
    params.put("clientInfo", cyberHeaderInfo.getClientInfo().toStrings());
    params.put("userInfo", cyberHeaderInfo.getUserInfo().toStrings());
    Map<String, Object> requestMap = new Hashtable<String, Object> ();
    for (CyberAccRequestElement de : requestDatas.values()) {
      requestMap.put(de.getRequestProcessName(), de.getRequestData());
    }
    params.put("request", requestMap);
    CyberProtocolTools.writeToStream(params, dos);

    return bos.toByteArray();
  }

}
