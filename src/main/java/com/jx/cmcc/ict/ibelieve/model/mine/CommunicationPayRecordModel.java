/*
 * Public-field holder for one payment record. Every field is a String, including payFee, chargeFee
 * and isFinished, so any numeric or boolean reading of them needs parsing.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述: 号码充值记录
 */

public class CommunicationPayRecordModel {
    public String id;
    public String payType;
    public String payStatus;
    public String payStatusDesc;
    public String payFee;
    public String isFinished;
    public String address; //地址
    public String companyName;
    public String snid; //订单号
    public String cellphone; //账号
    public String name; // 产品名称
    public String payTime;//缴费时间
    public String chargeFee;//充值面值
    public String chargeCellphone;//充值帐号
    public String period; //缴费月份
    public String type;
    public String note;

}
