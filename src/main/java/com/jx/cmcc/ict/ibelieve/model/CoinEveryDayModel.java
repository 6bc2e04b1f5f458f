/*
 * Public-field holder pairing a date with getNum; both start null.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class CoinEveryDayModel {
    public String getNum;
    public String date;

}
