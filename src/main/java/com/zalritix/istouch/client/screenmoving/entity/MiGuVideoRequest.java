/*
 * Holds the values of a video playback request's JSON callback as thirteen private strings, each
 * with a plain getter and setter and null until set. Nothing is parsed or checked, so the result
 * code, rate level and playback begin and end times stay as text, and callers compare or convert
 * them themselves. No method here reads or writes JSON.
 */
package com.zalritix.istouch.client.screenmoving.entity;

/**
 * 描述： 咪咕视频请求接口，回调 Json内容
 */
public class MiGuVideoRequest {
    /**
     * 加密后的用户帐号
     */
    private String userid;
    /**
     * 结果编码
     */
    private String resultcode;
    /**
     * 用户ID类型
     */
    private String Id_type;
    /**
     * 内容唯一ID
     */
    private String contentid;
    /**
     * 网络类型
     */
    private String nettype;
    /**
     * 用户IP地址
     */
    private String ipaddress;
    /**
     * 渠道ID
     */
    private String channelid;
    /**
     * 播放地址
     */
    private String playurl;
    /**
     * 合作伙伴ID
     */
    private String partnerid;
    /**
     * 产品ID列表
     */
    private String productid;
    /**
     * 点播开始时间
     */
    private String playbackbegin;
    /**
     * 点播结束时间
     */
    private String playbackend;
    /**
     * 码率等级
     */
    private String ratelevel;

    public String getChannelid() {
        return channelid;
    }

    public String getContentid() {
        return contentid;
    }

    /**
     * Returned as stored. The field keeps its capitalized name, so a bean mapping by name sees the
     * property through this getter and setter.
     */
    public String getId_type() {
        return Id_type;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getNettype() {
        return nettype;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPlaybackbegin() {
        return playbackbegin;
    }

    public String getPlaybackend() {
        return playbackend;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getProductid() {
        return productid;
    }

    public String getRatelevel() {
        return ratelevel;
    }

    /**
     * A numeric code arrives as a String, so tests against it need equals, since == compares
     * references.
     */
    public String getResultcode() {
        return resultcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * The parameter differs from the field Id_type only in its first letter's case, so the plain
     * assignment needs no "this." qualifier. If either name were changed to match the other, this
     * line would assign the parameter to itself.
     */
    public void setId_type(String id_type) {
        Id_type = id_type;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPlaybackbegin(String playbackbegin) {
        this.playbackbegin = playbackbegin;
    }

    public void setPlaybackend(String playbackend) {
        this.playbackend = playbackend;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setRatelevel(String ratelevel) {
        this.ratelevel = ratelevel;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
