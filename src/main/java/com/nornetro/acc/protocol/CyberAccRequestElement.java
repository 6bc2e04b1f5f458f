/*
 * Holds one named request and its payload, which by default is an empty mutable map that
 * getElement and setElement read and write by key.
 */
package com.nornetro.acc.protocol;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CyberAccRequestElement implements Serializable {
  private static final long serialVersionUID = 1962363167326847086L;

  private String requestProcessName = null;

  /**
   * May be replaced with any object writeToStream supports; once it is not a Map, getElement
   * returns null and setElement silently does nothing.
   */
  private Object requestData = new HashMap<String, Object>();

  public CyberAccRequestElement(String requestName) {
    this.requestProcessName = requestName;
  }

  /**
   * @return the requestProcessName
   */
  public String getRequestProcessName() {
    return requestProcessName;
  }

  /**
   * @param requestProcessName
   *          String
   */
  public void setRequestProcessName(String requestProcessName) {
      // CyberAccRequest keys elements by this name when they are appended, but toBytes reads the
      // current name. Renaming after append therefore changes the encoded key without moving the
      // stored entry.
      this.requestProcessName = requestProcessName;
  }

  /**
   * @return the requestData
   */
  public Object getRequestData() {
    return requestData;
  }

  /**
   * @param requestData
   *          Object
   */
  public void setRequestData(Object requestData) {
    this.requestData = requestData;
  }

  /**
   *
   * @param name String
   * @return Object
   */
  @SuppressWarnings("unchecked")
  public Object getElement(String name){
    Object ret = null;
    if(requestData!=null && requestData instanceof Map){
    	ret = ((Map) requestData).get(name);
    }
    return ret;
  }

  /**
   *
   * @param name String
   * @param value Object
   */
  @SuppressWarnings("unchecked")
  public void setElement(String name, Object value){
	  if(requestData instanceof Map){
		  ((Map) requestData).put(name, value);
	  }
  }
}
