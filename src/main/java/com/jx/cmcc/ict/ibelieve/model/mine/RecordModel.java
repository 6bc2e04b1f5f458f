/*
 * Holds one top-up record: the count, the phone number and the creation time.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:我的充值纪录
 */

public class RecordModel {
     public String count;
     public String cellphone;
     public String createTime;
}
