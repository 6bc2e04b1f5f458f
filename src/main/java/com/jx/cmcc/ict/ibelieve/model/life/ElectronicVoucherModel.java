/*
 * Public-field holder for one electronic voucher: id, issue, effective and expiry dates, name,
 * status, amount and current balance, all strings.
 */
package com.jx.cmcc.ict.ibelieve.model.life;

public class ElectronicVoucherModel {

    public String BON_ID;
    public String ISS_DT; //发行日期
    public String EFF_DT; //生效日期
    public String EXP_DT; //过期日期
    public String BON_NM; //电子券名称
    public String BON_STS;
    public String BON_AMT; //金额
    public String CUR_AC_BAL;  //现余额
    public String ISPRIVATE;

}
