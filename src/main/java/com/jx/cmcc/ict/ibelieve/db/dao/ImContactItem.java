/*
 * Holds one contact record as plain data: a Long id, a Boolean isAdded, an Integer state and
 * sixteen String fields, each reachable through a getter and setter that store and return the
 * value unchanged.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

public class ImContactItem {

    private Long id;
    private String sortLetters;
    private String name;
    private String phoneNumber;
    private String avatar;
    /**
     * A Boolean wrapper, so it can be null; using it directly in an if or a boolean expression
     * unboxes it and throws NullPointerException when unset.
     */
    private Boolean isAdded;
    private String remark;
    private String level;
    /**
     * Integer, not int, so a missing state stays null instead of 0; comparing it with == against
     * an int also unboxes and throws on null.
     */
    private Integer state;
    private String applyMes;
    private String area;
    /**
     * Both apply times and createTime are plain strings; no format is checked or parsed here, so
     * ordering them as text only matches time order if the caller keeps one fixed-width format.
     */
    private String applyTime;
    private String applyExpireTime;
    /**
     * status is a separate String from the Integer state above; nothing in this class links the
     * two.
     */
    private String status;
    private String createTime;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;

    /**
     * Leaves every field null, including isAdded and state.
     */
    public ImContactItem() {
    }

    public ImContactItem(Long id) {
        this.id = id;
    }

    /**
     * Nineteen positional arguments, sixteen of them String, so the compiler can't catch two
     * swapped text values; the order here is the only record of which slot is which.
     */
    public ImContactItem(Long id, String sortLetters, String name, String phoneNumber, String avatar, Boolean isAdded, String remark, String level, Integer state, String applyMes, String area, String applyTime, String applyExpireTime, String status, String createTime, String extra1, String extra2, String extra3, String extra4) {
        this.id = id;
        this.sortLetters = sortLetters;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.avatar = avatar;
        this.isAdded = isAdded;
        this.remark = remark;
        this.level = level;
        this.state = state;
        this.applyMes = applyMes;
        this.area = area;
        this.applyTime = applyTime;
        this.applyExpireTime = applyExpireTime;
        this.status = status;
        this.createTime = createTime;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the wrapper as stored, possibly null; callers that need a default must supply it,
     * e.g. Boolean.TRUE.equals(getIsAdded()) is false for null.
     */
    public Boolean getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(Boolean isAdded) {
        this.isAdded = isAdded;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getApplyMes() {
        return applyMes;
    }

    public void setApplyMes(String applyMes) {
        this.applyMes = applyMes;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyExpireTime() {
        return applyExpireTime;
    }

    public void setApplyExpireTime(String applyExpireTime) {
        this.applyExpireTime = applyExpireTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

}
