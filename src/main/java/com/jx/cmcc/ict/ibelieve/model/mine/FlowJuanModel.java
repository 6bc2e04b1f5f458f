/*
 * Holds one data coupon's fields as strings, plus two boolean flags, isFailed and
 * isFirstJuanFailed, which both default to false.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:流量list
 */

public class FlowJuanModel {
    public String count;
    public String donateTag;
    public String endTime;
    public String name;
    public String sn;
    public String source;
    public String startTime;
    public String status;
    public String usageRule;

    public boolean isFailed;

    //标记是否第一张流量优惠券领取失败
    public boolean isFirstJuanFailed;
}
