/*
 * Holds one row of the GOLD_STEAL_TARGET table; GoldStealTargetDao copies these eleven fields to
 * and from the table's columns in declaration order, id first.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

/** 
 * Entity mapped to table GOLD_STEAL_TARGET. 
 */
public class GoldStealTarget {

    private Long id;
    /**
     * Primitive int, so it is never null and defaults to 0 when built with the shorter
     * constructors; the table's CONTACT_ID column is NOT NULL to match.
     */
    private int contact_id;
    /** Not-null value. */
    private String contact_number;
    /**
     * The remaining fields are wrappers or Strings and may be null; the DAO skips binding a null
     * and reads a NULL column back as null.
     */
    private String self_number;
    private String contact_name;
    private String left_count;
    /**
     * Stored as REAL by the DAO; Double so that an unset amount stays null rather than 0.0.
     */
    private Double geted_flow;
    private Long time;
    private String resever1;
    private String resever2;
    private String resever3;

    /**
     * Leaves contact_number null, and it must be set before saving, since the DAO binds it without
     * a null check.
     */
    public GoldStealTarget() {
    }

    public GoldStealTarget(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the DAO's column order, 0 for id through 10 for resever3, which is
     * how readEntity fills it straight from a cursor row.
     */
    public GoldStealTarget(Long id, int contact_id, String contact_number, String self_number, String contact_name, String left_count, Double geted_flow, Long time, String resever1, String resever2, String resever3) {
        this.id = id;
        this.contact_id = contact_id;
        this.contact_number = contact_number;
        this.self_number = self_number;
        this.contact_name = contact_name;
        this.left_count = left_count;
        this.geted_flow = geted_flow;
        this.time = time;
        this.resever1 = resever1;
        this.resever2 = resever2;
        this.resever3 = resever3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getContact_id() {
        return contact_id;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }

    /** Not-null value. */
    public String getContact_number() {
        return contact_number;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setContact_number(String contact_number) {
        // Besides being non-null, the number is UNIQUE in the table, so saving two entities with
        // the same contact_number conflicts on insert.
        this.contact_number = contact_number;
    }

    public String getSelf_number() {
        return self_number;
    }

    public void setSelf_number(String self_number) {
        this.self_number = self_number;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getLeft_count() {
        return left_count;
    }

    public void setLeft_count(String left_count) {
        this.left_count = left_count;
    }

    public Double getGeted_flow() {
        return geted_flow;
    }

    public void setGeted_flow(Double geted_flow) {
        this.geted_flow = geted_flow;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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

}
