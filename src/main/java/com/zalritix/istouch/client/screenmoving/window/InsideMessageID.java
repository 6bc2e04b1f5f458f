/*
 * Distinct integer IDs, 0 through 9, that name internal messages about parser results, data
 * updates, menus and loading more. The values must stay unique so that a receiver can tell the
 * messages apart.
 */
package com.zalritix.istouch.client.screenmoving.window;

/**
 * 内部消息ID
 */
public class InsideMessageID {
    /**
     * 解析异常
     */
    public static final int PARSER_ERROR = 0;
    /**
     * 解析完成
     */
    public static final int PARSER_END = 1;
    /**
     * 更新数据
     */
    public static final int UPDATE_DATA = 2;
    /**
     * 添加更多数据
     */
    public static final int ADD_DATA = 3;
    
    public static final int ADD_PICTURE_DATA = 4;
    
    public static final int PARSER_END_RECONNMEND = 5;
    
    /**
     * 显示第一个菜单
     */
    public static final int UPDATE_FIRST_MENU = 6;
    
    /**
     * 添加推荐栏目的数据
     */
    public static final int ADD_DATA_RECOMMEND = 7;
    
    public static final int PARSER_MENU_END = 8;
    
    public static final int LOAD_MORE = 9;
}
