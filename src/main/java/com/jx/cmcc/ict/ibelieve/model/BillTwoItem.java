/*
 * Holds a bill item's name and fee, both starting as empty strings.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class BillTwoItem {

    public String BILL_FEE;
    public String BILL_ITEM_NAME;

    public BillTwoItem() {
        this.BILL_FEE = "";
        this.BILL_ITEM_NAME = "";
    }
}
