/*
 * Public-field holder for one data plan: product identity, validity and expiry times, total and
 * used amounts as strings, an int percent and an in-use flag.
 */
package com.jx.cmcc.ict.ibelieve.model.communicate;

/**
 * 流量套餐的model
 */
public class FlowTaoCanModel {
    public boolean isUsing;
    public int percent;
    public String productType;
    public String productName;
    public String productId;
    public String validTime;
    public String expireTime;
    public String totalCount; //总流量
    public String usedCount;
    public String freeTime;
    public String description;
    public String lastUsedTime;
    public String scope;
}
