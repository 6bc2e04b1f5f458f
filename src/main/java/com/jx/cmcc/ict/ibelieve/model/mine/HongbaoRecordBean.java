/*
 * Holds one red-envelope record: its creation time and its taker.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:我的红包
 */

public class HongbaoRecordBean {
    public String createTime;
    public String taker;
}
