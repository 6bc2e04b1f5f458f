/*
 * Holds one task reward: id, name, type, time, count and content, all as strings.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

/**
 * @类描述:任务奖励
 */

public class TaskAwardRecordBean {
    public String name;
    public String id;
    public String type;
    public String time;
    public String count;
    public String content;
}
