/*
 * Holds five counters from a remote JSON record: two long times and three int coin or level
 * values, each with a getter and setter. The JSON constructor reads keys named like the fields
 * with optLong and optInt, which give 0 for an absent or non-numeric key. A missing key therefore
 * leaves the same 0 the no-arg constructor gives. No relation between totalTime and unExchangeTime
 * is enforced.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

public class RemoteRecords {

    private long totalTime = 0;
    private long unExchangeTime = 0;
    private int exchangeLevel = 0;
    private int exchangeCoin = 0;
    private int monthCoin = 0;

    public RemoteRecords() {

    }

    public RemoteRecords(JSONObject json) {
        totalTime = json.optLong("totalTime");
        unExchangeTime = json.optLong("unExchangeTime");
        exchangeLevel = json.optInt("exchangeLevel");
        exchangeCoin = json.optInt("exchangeCoin");
        monthCoin = json.optInt("monthCoin");
    }

    public int getExchangeCoin() {
        return exchangeCoin;
    }

    public int getExchangeLevel() {
        return exchangeLevel;
    }

    public int getMonthCoin() {
        return monthCoin;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getUnExchangeTime() {
        return unExchangeTime;
    }

    public void setExchangeCoin(int exchangeCoin) {
        this.exchangeCoin = exchangeCoin;
    }

    public void setExchangeLevel(int exchangeLevel) {
        this.exchangeLevel = exchangeLevel;
    }

    public void setMonthCoin(int monthCoin) {
        this.monthCoin = monthCoin;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUnExchangeTime(long unExchangeTime) {
        this.unExchangeTime = unExchangeTime;
    }

}
