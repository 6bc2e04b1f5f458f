/*
 * Holds one top-up entry: mode, amount, date and phone, all strings.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述: 手机充值记录的 item 数据
 */

public class CommunicationRecordModel {
     public String pmode;
     public String pmoney;
     public String pdate;
     public String phone;
}
