/*
 * Holds one request's reply data together with its own state code and message, kept in step with
 * the STATE and STATE_INFO keys when the data is a map. setData copies those keys into the fields,
 * and getData writes the fields back into the map when STATE is absent.
 */
package com.nornetro.acc.protocol;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CyberAccResponseElement implements Serializable {

  private static final long serialVersionUID = -3881557454550518709L;


  protected CyberAccHeaderInfo cyberHeaderInfo = null;

  /**
   * 返回給客戶端的請求名
   */
  protected String requestName = null;

  /**
   * 分發的狀態號
   */
  private int state = 0;

  /**
   * 狀態資訊
   */
  private String stateInfo = "OK";

  /**
   * Starts as an empty map, so setElement and getData work before setData is called.
   */
  private Object data = new HashMap<String, Object>();

  /**
   *
   * @param state int
   * @param state_info String
   */
  public void setState(int state, String state_info) {
    this.state = state;
    this.stateInfo = state_info;
  }

  /**
   *
   * @return CyberAccHeaderInfo
   */
  public CyberAccHeaderInfo getCyberHeaderInfo() {
    return cyberHeaderInfo;
  }

  /**
   *
   * @param cyberHeaderInfo CyberAccHeaderInfo
   */
  public void setCyberHeaderInfo(CyberAccHeaderInfo cyberHeaderInfo) {
    this.cyberHeaderInfo = cyberHeaderInfo;
  }

  /**
   *
   * @return String
   */
  public String getRequestName() {
    return requestName;
  }

  /**
   *
   * @param requestName String
   */
  public void setRequestName(String requestName) {
    this.requestName = requestName;
  }

  /**
   * @return the state
   */
  public int getState() {
    return state;
  }

  /**
   * 
   * @param state
   *            int
   */
  public void setState(int state) {
    this.state = state;
  }

  /**
   * 
   * @return String
   */
  public String getStateInfo() {
    return stateInfo;
  }

  /**
   * 
   * @param stateInfo
   *            String
   */
  public void setStateInfo(String stateInfo) {
    this.stateInfo = stateInfo;
  }

  /**
   *
   * @return Object
   */
  @SuppressWarnings("unchecked")
  public Object getData() {
	  // Reading changes the data. The first call on a map without STATE adds both STATE and
	  // STATE_INFO, so a default element returns a map with STATE 0 and STATE_INFO OK. A map that
	  // already has STATE gets no STATE_INFO added.
	  if(this.data!=null && this.data instanceof Map && ! ((Map) this.data).containsKey("STATE")){
		  ((Map) this.data).put("STATE", state);
		  ((Map) this.data).put("STATE_INFO", stateInfo);
	  }
    return data;
  }

  /**
   *
   * @param name String
   * @param value Object
   */
  @SuppressWarnings("unchecked")
  public void setElement(String name, Object value){
	  if(this.data!=null && this.data instanceof Map){
		  ((Map) this.data).put(name, value);
	  }
  }
  
  /**
   * 
   * @param dataElement
   *            Object
   */
  @SuppressWarnings({ "unchecked" })
  public void setData(Object dataElement) {
    this.data = dataElement;
    // Fields are overwritten only for keys that are present, so a map with STATE 1 but no
    // STATE_INFO keeps the previous message. A non-map value leaves both fields unchanged, and
    // STATE must be an Integer.
    if(this.data!=null && this.data instanceof Map){
    	if(((Map) this.data).containsKey("STATE")){
    		this.state = (Integer)((Map) this.data).get("STATE");
    	}
    	if(((Map) this.data).containsKey("STATE_INFO")){
    		this.stateInfo = (String)((Map) this.data).get("STATE_INFO");
    	}
    }
  }
}
