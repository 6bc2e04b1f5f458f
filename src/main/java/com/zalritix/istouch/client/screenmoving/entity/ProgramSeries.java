/*
 * Holds one programme series parsed from a JSON object, with a getter and setter for every field.
 * The JSON constructor copies 21 keys whose names match the field names, all as strings except
 * playCounts, which is read as a long. Nothing is validated or derived: counts, dates, grade and
 * bitrate stay as the text sent, and setters overwrite without checks. The no-arg constructor
 * leaves every string null and playCounts 0, while the JSON one stores "" for any missing string
 * key.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

public class ProgramSeries extends VPBase {
    private static final long serialVersionUID = 1L;
    private String catgItemId;
    private String enName;
    private String subCaption;
    private String imgUrl_m;
    private String imgUrl_s;
    private String bitrate;
    private String updateDate;
    private String totalCount;
    private String nowCount;
    private String grade;
    private String rcmLevel;
    /**
     * The only numeric field, so it can be compared or summed without parsing. A value of 0 means
     * either a real zero or a missing value.
     */
    private long playCounts;
    private String fans;
    private String cumulAttentions;
    private String updateComment;
    private String descript;
    private String rcmType;
    private String ppvId;
    private String id;
    private String name;
    private String imgUrl;

    /**
     * Leaves all strings null and playCounts 0, for callers that fill the object through its
     * setters.
     */
    public ProgramSeries() {
    }

    /**
     * A null json throws NullPointerException on the first read. optString returns "" for an
     * absent key, so a response without "subCaption" makes getSubCaption() return "" rather than
     * null.
     */
    public ProgramSeries(JSONObject json) {
        catgItemId = json.optString("catgItemId");
        enName = json.optString("enName");
        subCaption = json.optString("subCaption");
        imgUrl_m = json.optString("imgUrl_m");
        imgUrl_s = json.optString("imgUrl_s");
        bitrate = json.optString("bitrate");
        updateDate = json.optString("updateDate");
        // Episode totals stay strings, so comparing "8" with "20" as text puts "8" after "20".
        // Convert them before arithmetic or ordering.
        totalCount = json.optString("totalCount");
        nowCount = json.optString("nowCount");
        grade = json.optString("grade");
        rcmLevel = json.optString("rcmLevel");
        // optLong gives 0 when the key is absent or not numeric, and a number sent as a string
        // such as "120" becomes 120.
        playCounts = json.optLong("playCounts");
        fans = json.optString("fans");
        cumulAttentions = json.optString("cumulAttentions");
        updateComment = json.optString("updateComment");
        descript = json.optString("descript");
        rcmType = json.optString("rcmType");
        ppvId = json.optString("ppvId");
        id = json.optString("id");
        name = json.optString("name");
        imgUrl = json.optString("imgUrl");
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCatgItemId() {
        return catgItemId;
    }

    public String getCumulAttentions() {
        return cumulAttentions;
    }

    public String getDescript() {
        return descript;
    }

    public String getEnName() {
        return enName;
    }

    public String getFans() {
        return fans;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgUrl_m() {
        return imgUrl_m;
    }

    public String getImgUrl_s() {
        return imgUrl_s;
    }

    public String getName() {
        return name;
    }

    public String getNowCount() {
        return nowCount;
    }

    public long getPlayCounts() {
        return playCounts;
    }

    public String getPpvId() {
        return ppvId;
    }

    public String getRcmLevel() {
        return rcmLevel;
    }

    public String getRcmType() {
        return rcmType;
    }

    public String getSubCaption() {
        return subCaption;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUpdateComment() {
        return updateComment;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setCatgItemId(String catgItemId) {
        this.catgItemId = catgItemId;
    }

    public void setCumulAttentions(String cumulAttentions) {
        this.cumulAttentions = cumulAttentions;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrl_m(String imgUrl_m) {
        this.imgUrl_m = imgUrl_m;
    }

    public void setImgUrl_s(String imgUrl_s) {
        this.imgUrl_s = imgUrl_s;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowCount(String nowCount) {
        this.nowCount = nowCount;
    }

    /**
     * The value is not checked, so a negative count is stored as given.
     */
    public void setPlayCounts(long playCounts) {
        this.playCounts = playCounts;
    }

    public void setPpvId(String ppvId) {
        this.ppvId = ppvId;
    }

    public void setRcmLevel(String rcmLevel) {
        this.rcmLevel = rcmLevel;
    }

    public void setRcmType(String rcmType) {
        this.rcmType = rcmType;
    }

    public void setSubCaption(String subCaption) {
        this.subCaption = subCaption;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateComment(String updateComment) {
        this.updateComment = updateComment;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
