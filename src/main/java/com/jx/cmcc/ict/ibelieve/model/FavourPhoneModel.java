/*
 * Plain holder for three string values, tv_number, tv_calltime and tv_phone, each with a getter
 * and setter; the fields are also public, so direct field access and the accessors read and write
 * the same state.
 */
package com.jx.cmcc.ict.ibelieve.model;

/**
 * 亲情通
 */
public class FavourPhoneModel {
    public String tv_number;
    public String tv_calltime;
    public String tv_phone;

    public String getTv_calltime() {
        return tv_calltime;
    }

    public String getTv_number() {
        return tv_number;
    }

    public String getTv_phone() {
        return tv_phone;
    }

    public void setTv_calltime(String tv_calltime) {
        this.tv_calltime = tv_calltime;
    }

    public void setTv_number(String tv_number) {
        this.tv_number = tv_number;
    }

    public void setTv_phone(String tv_phone) {
        this.tv_phone = tv_phone;
    }
}
