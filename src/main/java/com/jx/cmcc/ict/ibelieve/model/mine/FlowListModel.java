/*
 * Holds one phone number's 2G, 3G and 4G data figures, along with a time and a date.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:获取绑定流量
 */

public class FlowListModel {

    public String cellphone;
    public String flow2G;
    public String flow3G;
    public String flow4G;
    public String time;
    public String date;

}
