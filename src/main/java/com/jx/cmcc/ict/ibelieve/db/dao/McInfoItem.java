package com.jx.cmcc.ict.ibelieve.db.dao;

/**
 * A message-centre message (table MC_INFO_ITEM) in the folder dirId; infoId is unique.
 */
public class McInfoItem {

    private Long id;
    private String infoId;
    private String infoTitle;
    private String infoContent;
    private String infoDesc;
    private String dirId;
    private String createTime;
    private String urlType;
    private String url;
    private String logoUrl;
    private String carryData;
    private String timeStramp;
    private Boolean isRead;
    private Boolean isDelete;

    public McInfoItem() {
    }

    public McInfoItem(Long id) {
        this.id = id;
    }

    public McInfoItem(Long id, String infoId, String infoTitle, String infoContent, String infoDesc, String dirId, String createTime, String urlType, String url, String logoUrl, String carryData, String timeStramp, Boolean isRead, Boolean isDelete) {
        this.id = id;
        this.infoId = infoId;
        this.infoTitle = infoTitle;
        this.infoContent = infoContent;
        this.infoDesc = infoDesc;
        this.dirId = dirId;
        this.createTime = createTime;
        this.urlType = urlType;
        this.url = url;
        this.logoUrl = logoUrl;
        this.carryData = carryData;
        this.timeStramp = timeStramp;
        this.isRead = isRead;
        this.isDelete = isDelete;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCarryData() {
        return carryData;
    }

    public void setCarryData(String carryData) {
        this.carryData = carryData;
    }

    public String getTimeStramp() {
        return timeStramp;
    }

    public void setTimeStramp(String timeStramp) {
        this.timeStramp = timeStramp;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

}
