/*
 * Holds one message record as plain data: a nullable Long id, a Long noticeTime and thirteen
 * String fields, each with a getter and setter that store and return the value unchanged.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

public class FlowExceedMsg {

    /**
     * Long rather than long, so an object can carry no id at all.
     */
    private Long id;
    private String msgType;
    private String cellphone;
    /**
     * The percentage and the two counts below are kept as text, so any arithmetic or comparison
     * needs parsing first, and a non-numeric or null value has to be handled by the caller.
     */
    private String leftPercent;
    private String productId;
    private String usedCount;
    private String totalCount;
    /**
     * The only numeric field besides the id; null means no time is set.
     */
    private Long noticeTime;
    private String productName;
    /**
     * A String, not a boolean, so the read state is whatever text the caller stores; nothing here
     * tests it.
     */
    private String isRead;
    /**
     * The five resever fields have no logic attached and are copied like the rest.
     */
    private String resever1;
    private String resever2;
    private String resever3;
    private String resever4;
    private String resever5;

    /**
     * Leaves every field null.
     */
    public FlowExceedMsg() {
    }

    /**
     * Sets only the id, leaving the other fourteen fields null.
     */
    public FlowExceedMsg(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and thirteen of them are Strings, so swapping two, say productId
     * and productName, still compiles and silently stores each value in the other field.
     */
    public FlowExceedMsg(Long id, String msgType, String cellphone, String leftPercent, String productId, String usedCount, String totalCount, Long noticeTime, String productName, String isRead, String resever1, String resever2, String resever3, String resever4, String resever5) {
        this.id = id;
        this.msgType = msgType;
        this.cellphone = cellphone;
        this.leftPercent = leftPercent;
        this.productId = productId;
        this.usedCount = usedCount;
        this.totalCount = totalCount;
        this.noticeTime = noticeTime;
        this.productName = productName;
        this.isRead = isRead;
        this.resever1 = resever1;
        this.resever2 = resever2;
        this.resever3 = resever3;
        this.resever4 = resever4;
        this.resever5 = resever5;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLeftPercent() {
        return leftPercent;
    }

    public void setLeftPercent(String leftPercent) {
        this.leftPercent = leftPercent;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public Long getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(Long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getResever1() {
        return resever1;
    }

    public void setResever1(String resever1) {
        this.resever1 = resever1;
    }

    public String getResever2() {
        return resever2;
    }

    public void setResever2(String resever2) {
        this.resever2 = resever2;
    }

    public String getResever3() {
        return resever3;
    }

    public void setResever3(String resever3) {
        this.resever3 = resever3;
    }

    public String getResever4() {
        return resever4;
    }

    public void setResever4(String resever4) {
        this.resever4 = resever4;
    }

    public String getResever5() {
        return resever5;
    }

    public void setResever5(String resever5) {
        this.resever5 = resever5;
    }

}
