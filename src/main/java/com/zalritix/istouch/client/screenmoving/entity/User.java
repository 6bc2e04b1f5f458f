/*
 * Models a user that can be built from a server JSON object: the constructor copies scalar fields,
 * then turns the serviceAddrs array into ServiceAddrs entries stamped with this user's uid and
 * keeps the address of type 2 as jidAddr. The remaining methods are plain accessors, except
 * getNickName, which falls back to the phone number. Fields id and derUid are never read from JSON
 * and change only through their setters.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User extends VPBase{

    private static final long serialVersionUID = 1L;
    private int id;
    private long uid; // 用户id
    private String sk; // 安全key
    private String faceImg; // 头像地址
    private String phoneNo; // 电话
    private String nickName; // 用户昵称
    private int userAuth; //用户状态
    private long derUid;
    private String xmppCode;
    private String serviceAddr;
    private String jidAddr;
    /**
     * Stays null when the JSON has no serviceAddrs array or an empty one, so callers get null
     * rather than an empty list.
     */
    private List<ServiceAddrs> serviceAddrs;
    private String jid;

    public User() {
        super();
    }

    /**
     * Missing keys do not throw: optLong and optInt yield 0 and optString yields an empty string.
     */
    public User(JSONObject json) {
        this.uid = json.optLong("uid");
        this.sk = json.optString("sk");
        this.nickName = json.optString("nickName");
        this.faceImg = json.optString("faceImg");
        this.phoneNo = json.optString("phoneNo");
        this.userAuth = json.optInt("userAuth");
        this.jid = json.optString("jid");
        this.xmppCode = json.optString("xmppCode");
        // Reads the serviceAddrs key as text; when that key holds the array parsed below, this
        // string is the array's JSON text rather than a single address.
        this.serviceAddr = json.optString("serviceAddrs");
        JSONArray jsonArray = json.optJSONArray("serviceAddrs");
        if(jsonArray!=null && jsonArray.length()>0){
            List<ServiceAddrs> serverList = new ArrayList<ServiceAddrs>();
            for (int i = 0; i < jsonArray.length(); i++) {
                int serviceType = jsonArray.optJSONObject(i).optInt("serviceType");
                String serviceAddr = jsonArray.optJSONObject(i).optString("serviceAddr");
                ServiceAddrs serviceAddrs  = new ServiceAddrs(serviceType, serviceAddr);
                // uid was parsed at the top of this constructor, so each entry gets the real user
                // id; reading uid after this loop would stamp every entry with 0.
                serviceAddrs.setUid(this.uid);
                // service type 2 carries the JID address
                if(serviceType == 2){
                    // If several entries have type 2, the last one wins: addresses A then B leave
                    // jidAddr as B.
                    this.jidAddr =serviceAddr;
                }
                serverList.add(serviceAddrs);
            
            }
            // Assigned only after the loop finishes, so the field is replaced as a whole list.
            this.serviceAddrs = serverList;
        }
    }

    /**
     * Returns the literal 1L, matching the serialVersionUID declared in this class and in VPBase.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    public long getDerUid() {
        return derUid;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public int getId() {
        return id;
    }
    public String getJid() {
        return jid;
    }
    public String getJidAddr() {
        return jidAddr;
    }
    public String getNickName() {
        // A null or empty nickName returns phoneNo instead: nickName "" with phoneNo "p" gives
        // "p". When both are unset, the result is null or empty.
        if (nickName == null || "".equals(nickName)) {
            return this.phoneNo;
        }
        return nickName;
    }
    public String getPhoneNo() {
        return phoneNo;
    }
    public String getServiceAddr() {
        return serviceAddr;
    }
    public List<ServiceAddrs> getServiceAddrs() {
        return serviceAddrs;
    }
    public String getSk() {
        return sk;
    }
    public long getUid() {
        return uid;
    }
    public int getUserAuth() {
        return userAuth;
    }

    public String getXmppCode() {
        return xmppCode;
    }
    public void setDerUid(long derUid) {
        this.derUid = derUid;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setJid(String jid) {
        this.jid = jid;
    }
    public void setJidAddr(String jidAddr) {
        this.jidAddr = jidAddr;
    }

    /**
     * Stores the raw value, so setting "" makes getNickName fall back to the phone number again.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public void setServiceAddrs(List<ServiceAddrs> serviceAddrs) {
        this.serviceAddrs = serviceAddrs;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserAuth(int userAuth) {
        this.userAuth = userAuth;
    }
    public void setXmppCode(String xmppCode) {
        this.xmppCode = xmppCode;
    }

}
