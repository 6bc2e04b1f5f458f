/*
 * Holds a company's id, name and city. Until set, status defaults to "0" with a maintenance notice
 * as its description.
 */
package com.jx.cmcc.ict.ibelieve.model.life;

public class WEGComanyModel {

    public  String pubsysId;
    public  String pubsysName;
    public  String city;
    public String status;
    public String statusdesc;
    public WEGComanyModel()
    {
        this.status = "0";
        this.statusdesc = "维护中...";
    }
}
