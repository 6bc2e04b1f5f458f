package com.jx.cmcc.ict.ibelieve.db.dao;

/**
 * A red dot (table RED_POINT) for the module (level1Id, level2Id), shown until clicked or until
 * a newer timeStamp comes.
 */
public class RedPoint {

    private Long id;
    private String level1Id;
    private String level2Id;
    private Long timeStamp;
    private Boolean isClicked;

    public RedPoint() {
    }

    public RedPoint(Long id) {
        this.id = id;
    }

    public RedPoint(Long id, String level1Id, String level2Id, Long timeStamp, Boolean isClicked) {
        this.id = id;
        this.level1Id = level1Id;
        this.level2Id = level2Id;
        this.timeStamp = timeStamp;
        this.isClicked = isClicked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLevel1Id() {
        return level1Id;
    }

    public void setLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public String getLevel2Id() {
        return level2Id;
    }

    public void setLevel2Id(String level2Id) {
        this.level2Id = level2Id;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Boolean getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(Boolean isClicked) {
        this.isClicked = isClicked;
    }

}
