package com.jx.cmcc.ict.ibelieve.db.dao;

/**
 * A message-centre folder (table MC_DIR_ITEM); dirId is unique, parentDirId "" for the top level.
 */
public class McDirItem {

    private Long id;
    private String dirId;
    private String logoUrl;
    private String dirName;
    private String parentDirId;
    private String timeStramp;
    private Boolean isRead;

    public McDirItem() {
    }

    public McDirItem(Long id) {
        this.id = id;
    }

    public McDirItem(Long id, String dirId, String logoUrl, String dirName, String parentDirId, String timeStramp, Boolean isRead) {
        this.id = id;
        this.dirId = dirId;
        this.logoUrl = logoUrl;
        this.dirName = dirName;
        this.parentDirId = parentDirId;
        this.timeStramp = timeStramp;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getParentDirId() {
        return parentDirId;
    }

    public void setParentDirId(String parentDirId) {
        this.parentDirId = parentDirId;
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

}
