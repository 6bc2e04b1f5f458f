/*
 * Holds one coin gift: a cellphone, the donatedPhone, the count and the creation time.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:赠送金币记录
 */

public class SendGoldRecordModel {
    public String createTime;
    public String cellphone;
    public String count;
    public String donatedPhone;
}
