/*
 * Serializable holder for one card's attributes. Each attribute is a String with a plain getter
 * and setter. Nothing is parsed, checked or derived, so each getter returns exactly what a caller
 * last set.
 */
package com.jx.cmcc.ict.ibelieve.util.buscardrecharge;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can go through default Java serialization with no
 * custom hooks.
 */
public class CardInfoEntity implements Serializable {

    /**
     * Fields start as null and stay null until their setter runs; getters hand back null as is.
     */
    private String cardCode;
    private String cardIssuers;
    private String cardMainType;
    private String cardSecondaryType;
    /**
     * issueDate, effectiveDate and startTime are plain strings with no format check, so any
     * ordering a caller applies to them is textual, not by date.
     */
    private String issueDate;
    private String equipmentInfo;
    private String version;
    private String effectiveDate;
    private String cityCode;
    private String industryCode;
    /**
     * cardFlag and rfu are only stored and returned; no method in this class reads or combines
     * them.
     */
    private String cardFlag;
    private String rfu;
    private String startTime;

    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCardIssuers() {
        return cardIssuers;
    }

    public void setCardIssuers(String cardIssuers) {
        this.cardIssuers = cardIssuers;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getRfu() {
        return rfu;
    }

    public void setRfu(String rfu) {
        this.rfu = rfu;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardMainType() {
        return cardMainType;
    }

    public void setCardMainType(String cardMainType) {
        this.cardMainType = cardMainType;
    }

    public String getCardSecondaryType() {
        return cardSecondaryType;
    }

    public void setCardSecondaryType(String cardSecondaryType) {
        this.cardSecondaryType = cardSecondaryType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getEquipmentInfo() {
        return equipmentInfo;
    }

    public void setEquipmentInfo(String equipmentInfo) {
        this.equipmentInfo = equipmentInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

}
