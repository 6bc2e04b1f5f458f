/*
 * Holds one app's name, data-usage text and package name.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述: 应用流量数据
 */

public class AppTrafficModel {
    public String tv_name;
    public String tv_flows;
    public String package_name;
}
