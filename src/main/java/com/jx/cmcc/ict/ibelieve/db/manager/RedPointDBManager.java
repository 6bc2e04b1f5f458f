/*
 * Declares the red-dot storage contract: string keys for app modules and their sub-entries, plus
 * insert, query, update and delete methods over RedPoint rows identified by a level1/level2 id
 * pair.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import com.jx.cmcc.ict.ibelieve.db.dao.RedPoint;

import java.util.List;

public interface RedPointDBManager {
    // 通信标识
    public static final String POINT_COMMUNICATION = "POINT_COMMUNICATION";
    // 生活标识
    public static final String POINT_LIFE = "POINT_LIFE";
    // 成长标识
    public static final String POINT_GROWTH = "POINT_GROWTH";
    // 优惠标识
    public static final String POINT_PREFERENTIAL = "POINT_PREFERENTIAL";
    // 通信标识-活动
    public static final String POINT_COMMUNICATION_ACTIVITY = "POINT_COMMUNICATION_ACTIVITY";
    // 通信标识-金币
    public static final String POINT_COMMUNICATION_COIN = "POINT_COMMUNICATION_COIN";
    // 优惠标识-订单
    public static final String POINT_PREFERENTIAL_ORDER = "POINT_PREFERENTIAL_ORDER";
    // 我的-消息中心
    public static final String POINT_MESSEGE_CENTER = "POINT_MESSEGE_CENTER";
    // 我的
    public static final String POINT_MINE = "POINT_MINE";
    // 我的-个人权益
    public static final String POINT_MINE_PRIVILEGE = "POINT_MINE_PRIVILEGE";

    public void closeDbConnections();

    public void insertRedPoint(RedPoint redPoint);

    public void insertOrReplaceRedPoint(RedPoint redPoint);

    public List<RedPoint> listRedPoints();

    /**
     * Looks up the row for one id pair; the module constants above become such pairs in the
     * implementation's getLevelIds.
     */
    public RedPoint listRedPointsById(String level1Id, String level2Id);

    public List<RedPoint> listRedPointsByTimeAndClickState(String time, boolean isClicked);

    /**
     * In the implementation shown, this filters by the clicked flag without ordering.
     */
    public List<RedPoint> listRedPointsOrderByClickState(boolean isClicked);

    public void updateRedPoint(RedPoint redPoint);

    public void deleteRedPoints();

    public void deleteRedPointById(String level1Id, String level2Id);

}
