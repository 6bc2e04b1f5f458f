/*
 * Holds one task's name, type, rule, content, count, expiry time and image URL.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

public class TaskBean {
    public String rule;
    public String type;
    public String count;
    public String expireTime;
    public String name;
    public String content;
    public String imgUrl;
}
