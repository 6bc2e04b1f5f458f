/*
 * Serializable holder of one utility payment record, so it can be put into an Intent or Bundle.
 * All eleven of its fields are strings.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import java.io.Serializable;

/**
 * @类描述:生活缴费纪录 bean
 */

public class LifePaymentRecordModel implements Serializable {

    public String payType;
    public String isFinished;
    public String address;
    public String companyName;
    public String account;
    public String accountName;
    public String snid;
    public String period;
    public String type;
    public String payment;
    public String payTime;
}
