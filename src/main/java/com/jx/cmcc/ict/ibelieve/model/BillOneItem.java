/*
 * Holds a bill entry's name and fee sum, both starting as empty strings rather than null.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class BillOneItem {

    public String BILL_ONE_NAME;
    public String BILL_FEE_SUM;
    public BillOneItem() {
        this.BILL_ONE_NAME = "";
        this.BILL_FEE_SUM = "";
    }
}
