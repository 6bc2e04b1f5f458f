/*
 * Holds one module record as nineteen mutable fields, with plain getters and setters and no checks
 * or derived values. An instance is filled either field by field after the empty constructor or
 * all at once through the positional constructor. Each accessor reads or writes its field
 * directly, so the object returns exactly the values last stored, including null.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

/**
 * Data holder for one module row, persisted through LifeModuleDBManager.
 */
public class LifeModule {

    /**
     * Boxed Long, so a record with no id yet holds null; unboxing it to a primitive long in that
     * state throws NullPointerException.
     */
    private Long id;
    private String moduleid;
    private String name;
    private String desc;
    private String status;
    private String discount;
    private String type;
    private String weburl;
    private String imageurl;
    /**
     * Boxed Integer, so an unset sort order is null rather than 0.
     */
    private Integer order;
    /**
     * Time kept as raw text; this class neither parses nor checks its format.
     */
    private String optime;
    private String isDesktop;
    /**
     * isDesktop and isNew are kept as Strings, not booleans. Any flag value here is compared as
     * text.
     */
    private String isNew;
    /**
     * extra2 to extra6 are free String slots with no meaning fixed in this class.
     */
    private String isLocal;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String extra6;

    /**
     * Leaves every field null, since all nineteen are reference types; callers then fill them
     * through the setters.
     */
    public LifeModule() {
    }

    /**
     * Nineteen positional arguments, all Strings except id and order. The order must follow
     * the field list, because swapping two Strings still compiles.
     */
    public LifeModule(Long id, String moduleid, String name, String desc, String status, String discount, String type, String weburl, String imageurl, Integer order, String optime, String isDesktop, String isNew, String isLocal, String extra2, String extra3, String extra4, String extra5, String extra6) {
        // Each argument is stored as given, with no null checks, so a null passed here comes back
        // as null from the matching getter.
        this.id = id;
        this.moduleid = moduleid;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.discount = discount;
        this.type = type;
        this.weburl = weburl;
        this.imageurl = imageurl;
        this.order = order;
        this.optime = optime;
        this.isDesktop = isDesktop;
        this.isNew = isNew;
        this.isLocal = isLocal;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.extra6 = extra6;
    }

    /**
     * Getters return the stored reference as is; no defaults are substituted for null.
     */
    public Long getId() {
        return id;
    }

    /**
     * Setters overwrite the field without validation, so later getters return whatever value was
     * written last.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getModuleid() {
        return moduleid;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * May return null when no order was set; assigning it to an int or comparing it with < unboxes
     * it and throws NullPointerException. Compare two orders with equals, because == on Integer
     * tests identity.
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Accepts null, which returns the order to unset.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    /**
     * Returns the flag text as stored; calling equals on a constant, rather than on this value,
     * avoids a NullPointerException when the flag is null.
     */
    public String getIsDesktop() {
        return isDesktop;
    }

    public void setIsDesktop(String isDesktop) {
        this.isDesktop = isDesktop;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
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

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    /**
     * Works like the other setters; passing null clears the slot.
     */
    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

}
