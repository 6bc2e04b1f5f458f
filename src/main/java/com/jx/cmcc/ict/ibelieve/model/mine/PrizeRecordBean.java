/*
 * Holds one prize: its activity, name, creation time and expiry time.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

public class PrizeRecordBean {
    public String activity;
    public String createTime;
    public String expireTime;
    public String name;
}
