/*
 * Wraps an ORMLite Dao for EveryWatchTime rows keyed by Integer, obtained from DatabaseHelper in
 * the constructor and shared by every method. Each method catches SQLException and prints its
 * stack trace, so failed queries return null instead of throwing.
 */
package com.zalritix.istouch.client.screenmoving.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;

import java.sql.SQLException;
import java.util.List;

/**
 * Description For operate EveryWatchTime table
 */
public class EveryWatchTimeDao {
    private DatabaseHelper helper;
    private Dao<EveryWatchTime, Integer> watchTimeDaoOpe;
    
    /**
     * If getHelper or getDao throws, the exception is printed and watchTimeDaoOpe stays null for
     * the later calls.
     */
    public EveryWatchTimeDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            watchTimeDaoOpe = helper.getDao(EveryWatchTime.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public void add(EveryWatchTime watchTime) {
        try {
            watchTimeDaoOpe.create(watchTime);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the row with this id, or null when no row has it or the query throws.
     */
    public EveryWatchTime get(int id) {
        EveryWatchTime watchTime = null;
        try {
            watchTime = watchTimeDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return watchTime;
    }
    
    /**
     * Loads the row by id, then refreshes it through a Dao fetched again from the helper, which
     * reloads its fields from the database.
     */
    public EveryWatchTime getArticleWithUser(int id) {
        EveryWatchTime watchTime = null;
        try {
            watchTime = watchTimeDaoOpe.queryForId(id);
            helper.getDao(EveryWatchTime.class).refresh(watchTime);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return watchTime;
    }
    
    public List<EveryWatchTime> list() {
        List<EveryWatchTime> watchTimeList = null;
        try {
            watchTimeList = watchTimeDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return watchTimeList;
    }
    
    /**
     * Filters on the column named user_id equal to userId; returns null rather than an empty list
     * when the query throws.
     */
    public List<EveryWatchTime> listByUserId(int userId) {
        List<EveryWatchTime> articleList = null;
        try {
            articleList = watchTimeDaoOpe.queryBuilder().where().eq("user_id", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return articleList;
    }
}
