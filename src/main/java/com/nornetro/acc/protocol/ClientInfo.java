package com.nornetro.acc.protocol;

import java.io.Serializable;

/**
 * Identifies the client app to the server; toStrings() gives its fields in a fixed slot order.
 */
public class ClientInfo implements Serializable{
    
    private static final long serialVersionUID = -5085734828220875721L;
    private String appId  = null;
  private String appVer = null;
  private String appPluginVer = null;
  private String wayId = null;


  /**
   *
   * @param appId String
   * @param appVer String
   * @param appPluginVer String
   * @param wayId String
   */

  public ClientInfo(String appId, String appVer, String appPluginVer,String wayId){

    this.appId = appId;
    this.appVer = appVer;
    this.appPluginVer = appPluginVer;
    this.wayId = wayId;
  }


  public String getWayId(){
    return wayId;
  }
  public void setWayId(String wayId) {
    this.wayId = wayId;
  }
  
  /**
   * @return the appId
   */
  public String getAppId() {
    return appId;
  }

  /**
   * @param appId String
   */
  public void setAppId(String appId) {
    this.appId = appId;
  }

  /**
   * @return the appVer
   */
  public String getAppVer() {
    return appVer;
  }

  /**
   * @param appVer String
   */
  public void setAppVer(String appVer) {
    this.appVer = appVer;
  }

  /**
   * @return the appPluginVer
   */
  public String getAppPluginVer() {
    return appPluginVer;
  }

  /**
   * @param appPluginVer String
   */
  public void setAppPluginVer(String appPluginVer) {
    this.appPluginVer = appPluginVer;
  }

  /**
   *
   * @return String[]
   */
  public String[] toStrings() {
    // Slot order is appId, appVer, wayId, appPluginVer, which differs from the constructor order.
    // Null fields become "" so every slot holds a String and the array is always written as four
    // strings.
    String[] r = new String[4];
    r[0] = this.checkNull(this.appId);
    r[1] = this.checkNull(this.appVer);
    r[2] = this.checkNull(this.wayId);
    r[3] = this.checkNull(this.appPluginVer);
    return r;
  }

  /**
   *
   * @param obj String
   * @return String
   */
  private String checkNull(String obj) {
    if (obj == null) {
      obj = "";
    }
    return obj;
  }

}
