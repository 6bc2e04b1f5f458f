/*
 * Holds one steal record: time, cellphone, count, a flag and a target, all strings.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:偷取记录
 */

public class StealRecordModel {
    public String createTime;
    public String cellphone;
    public String count;
    public String flag;
    public String target;
}
