/*
 * Integer codes placed in Message.what so that a sending thread and a receiving Handler agree on
 * what a message means. The generic MSG_ codes are numbered by their own suffix, and the named
 * codes are grouped by feature, mostly as success and failure pairs in rising order. A sender and
 * its handler must use the same constant, and a code only needs to differ from the other codes
 * that one Handler handles.
 */
package com.zalritix.istouch.client.screenmoving.utils;

/**
 * Handler message what 常量
 */
public class MessageWhat {
    /**
     * Generic codes whose value equals the number in their name, from 0 to 8.
     */
    public static final int MSG_0 = 0;
    public static final int MSG_1 = 1;
    public static final int MSG_2 = 2;
    public static final int MSG_3 = 3;
    public static final int MSG_4 = 4;
    public static final int MSG_5 = 5;
    public static final int MSG_6 = 6;
    public static final int MSG_7 = 7;
    public static final int MSG_8 = 8;
    /**
     * A second generic block from 1000 to 1005, kept apart from the small named codes so the
     * ranges do not meet.
     */
    public static final int MSG_1000 = 1000;
    public static final int MSG_1001 = 1001;
    public static final int MSG_1002 = 1002;
    public static final int MSG_1003 = 1003;
    public static final int MSG_1004 = 1004;
    public static final int MSG_1005 = 1005;
    /**
     * A third generic block from 2000 to 2005.
     */
    public static final int MSG_2000 = 2000;
    public static final int MSG_2001 = 2001;
    public static final int MSG_2002 = 2002;
    public static final int MSG_2003 = 2003;
    public static final int MSG_2004 = 2004;
    public static final int MSG_2005 = 2005;


    /**
     * Has the value 8, the same as MSG_8, so a handler that gets 8 cannot tell the two apart, and
     * one switch cannot list both as case labels.
     */
    public static final int GET_TVLIST_SUCCESS = 8;// 获取电视列表成功
    public static final int GET_TVLIST_FAILED = 9;// 获取电视列表失败
    // 生成模糊背景图
    public static final int CREATE_SYSBLUR_BITMAP_FINISHED = 10;
    /**
     * A player update pair: current position and total length.
     */
    public static final int UPDATE_CURTIME = 11;
    public static final int UPDATE_TOTALTIME = 12;
    // 二维码
    public static final int SCAN_WRONG = 13;
    /**
     * SCAN_WRONG and SCAN_OK are the two outcomes of a QR scan. SHOW_IMAGE follows on as 15.
     */
    public static final int SCAN_OK = 14;
    public static final int SHOW_IMAGE = 15;
    // 同步头像
    public static final int SET_HEADICON_RESULT = 16;

    // 同步好友
    public static final int PARSER_ERROR = 17;
    /**
     * Codes for the end of parsing different friend and watching data, plus a no-network case at
     * 22.
     */
    public static final int PARSER_END_WATCHING = 18;
    public static final int PARSER_END_FRIEND = 19;
    public static final int PARSER_NEW_FRIEND = 20;
    public static final int PARSER_LODAING_FRIEND = 21;
    public static final int PARSER_NONET = 22;
    public static final int LOGIN_RESULT = 23;
    
    /**
     * Codes 24 to 31 come from the media player and the cast device list.
     */
    public static final int MEDIAPLAYER_HINT_CONTROLLBAR = 24;
    public static final int CAST_DEV_LIST_SUCCESS = 25;
    public static final int CAST_DEV_LIST_ERROR = 26;
    public static final int GET_PROGRAM_DETAILS_SUCCESS = 27;
    public static final int MEDIAPLAYER_NETWORK_TIMEOUT = 28;
    public static final int MEDIAPLAYER_PLAY_ERROR = 29;
    public static final int MEDIAPLAYER_START_PLAY = 30;
    public static final int MEDIAPLAYER_URL_ERROR = 31;
    /** 缓存视频 */
    // 缓存检测成功，准备缓存
    public static final int CACHE_VIDEO_READY = 32;
    /**
     * Follows CACHE_VIDEO_READY. A cache run can go ready, then any number of updates, then end or
     * error.
     */
    public static final int CACHE_VIDEO_UPDATE = 33;
    public static final int CACHE_VIDEO_END = 34;
    public static final int CACHE_VIDEO_ERROR = 35;
    
    public static final int PARSER_END_CONTACT = 36;
    
    // 关注
    // 关注结束
    public static final int CONCERN_END = 37;
    // 获取视频信息结束
    public static final int GETINFO_END = 38;
    // 关注失败
    public static final int CONCERN_ERROR = 39;
    // 添加好友时，好友已存在
    public static final int FRIEND_IS_EXIST = 40;

    // 获取好友信息错误
    public static final int FRIEND_IS_ERROR = 42;

    /**
     * Values from here rise by one with no gaps up to 75.
     */
    public static final int VIDEO_STATE_UPDATE = 43;
    public static final int MEIDAPLAYER_PLAY_LIVE = 44;
    public static final int GET_PROGRAM_RELATIONS_SUCCESS = 45;
    public static final int GET_FRIENDLIST_SUCCESS = 46;
    
    //收藏、取消收藏
    public static final int NOT_COLLECTED = 47;
    /**
     * Together with NOT_COLLECTED, these are the answers to a collect request and to a check of
     * whether something is already collected.
     */
    public static final int  COLLECT_SUCCESS = 48;
    public static final int  COLLECT_ERROR = 49;
    public static final int  QUERY_COLLECTED_SUCCESS = 50;
    
    public static final int  LOAD_MORE = 51;
    public static final int  ADD_DATA = 52;
    public static final int  PARSER_END = 53;
    public static final int COLLECTION_HISTORY_SUCCESS  = 54;
    
    public static final int SEND_INVITE_SUCCESS = 55;
    public static final int SEND_INVITE_FAILED = 56;

    public static final int EDIT_USER_INFO_RESULT = 57;
    public static final int EDIT_USER_INFO_ERROR = 58;
    
    public static final int UPDATA_USER_INFO_RESULT = 59;
    //绑定设备成功
    public static final int CREATE_DEVICE_RELATION_SUCCESS= 60;
    //绑定设备失败
    public static final int CREATE_DEVICE_RELATION_FAILED= 61;
    
    public static final int ENTER_ROOM = 62;
    public static final int EXIT_ROOM = 63;
    
    public static final int HAD_MESSAGE= 64;
    
    
    public static final int SEND_SHARE_SUCCESS = 65;
    public static final int SEND_SHARE_FAILED = 66;
    
    public static final int REMOVE_SUCCESS = 67;
    public static final int REMOVE_ERROR = 68;
    
    public static final int GETINFO_ERROR = 69;
    
    public static final int PARSER_END_DELETE= 70;
    public static final int PARSER_END_ERROR= 71;
    public static final int PARSER_START_FRIEND = 72;
    public static final int PARSER_REFRESH_FRIEND = 73;
    
    public static final int UPDATE_RMKNAME_RESULT = 74;
    public static final int UPDATE_RMKNAME_ERROR = 75;
    
    
    // ykq
    
    public static final int YKQ_VOICE_MINUS_SUCCESS = 76;   // 音量-
    /**
     * Value 77 sits between the volume-down and volume-up successes and 79 sits after volume-up,
     * so success codes cannot be counted one step apart.
     */
    public static final int YKQ_VOICE_ADD_SUCCESS = 78;     // 音量+
    public static final int YKQ_SOUND_SUCCESS = 80;         // 声音
    public static final int YKQ_TOP_SUCCESS = 81;            // 上
    public static final int YKQ_LEFT_SUCCESS = 82;          // 左
    public static final int YKQ_RIGHT_SUCCESS = 83;         // 右
    public static final int YKQ_BOTTOM_SUCCESS = 84;        // 下
    public static final int YKQ_MENU_SUCCESS = 85;
    public static final int YKQ_HOME_SUCCESS = 86;
    public static final int YKQ_BACK_SUCCESS = 87;
    /**
     * The failure codes do not lie a fixed distance from their successes: volume-down goes from 76
     * to 88 (+12), up from 81 to 91 (+10) and back from 87 to 97 (+10). Each pair has to be
     * matched by name.
     */
    public static final int YKQ_VOICE_MINUS_FAILED = 88;
    public static final int YKQ_VOICE_ADD_FAILED = 89;
    public static final int YKQ_SOUND_FAILED = 90;
    public static final int YKQ_TOP_FAILED = 91;
    public static final int YKQ_LEFT_FAILED = 92;
    public static final int YKQ_RIGHT_FAILED = 93;
    public static final int YKQ_BOTTOM_FAILED = 94;
    public static final int YKQ_MENU_FAILED = 95;
    public static final int YKQ_HOME_FAILED = 96;
    public static final int YKQ_BACK_FAILED = 97;
    /**
     * The OK pair sits after both blocks, at 98 and 99.
     */
    public static final int YKQ_OK_SUCCESS = 98;
    
    public static final int YKQ_OK_FAILED = 99;
    
    //upload file
    public static final int  UPLOAD_CONTACTS = 100;
    /**
     * Upload results, numbered next to UPLOAD_CONTACTS.
     */
    public static final int UPLOAD_FILE_SUCCESS = 101;
    public static final int UPLOAD_FILE_FAILED = 102;
    
    //file uploaded
    public static final int  FILE_HAS_UPLOADED = 103;
    public static final int FILE_TOO_LARGE = 104;
    public static final int PLEASE_END = 105;
    public static final int PLEASE_ERROR = 106;
    public static final int PARSER_ERROR_CONTACT = 107;
    public static final int GET_RECOMMEND_FORYOU_DATA = 108;
    
    //取消收藏
    public static final int  UNCOLLECT_SUCCESS = 109;
    /**
     * The uncollect pair sits apart from the collect codes, at 109 and 110.
     */
    public static final int  UNCOLLECT_ERROR = 110;

    public static final int  UPDATE_DETAILS_XUANJI = 111;

    public static final int  UPDATE_WATCHED_DATA = 112;
    
    public static final int  TOO_LONG_VOICE_LENGTH = 113;
    
    public static final int  UPDATA_USER_INFO_RESULT_ERROR = 114;
    public static final int  CASTSCREEN_ERROR = 115;
    public static final int  GET_PROGRAM_DETAILS_ERROR = 116;
    
    /**
     * Lies within the 1000s but does not clash with MSG_1000 to MSG_1005.
     */
    public static final int LOCAL_FILE_SUCCESS = 1033;
    
}
