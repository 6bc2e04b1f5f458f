/*
 * Holds the string keys, numeric codes and periods that the client shares for building request
 * parameters, reading JSON and XML replies, naming preference entries, Intent extras and broadcast
 * actions, and choosing activity request and result codes. Callers read the static fields
 * directly. Most fields are static final compile-time constants, so the compiler copies their
 * values into each caller, and a changed value takes effect only after the callers are recompiled.
 * The fields declared static without final are ordinary variables: any assignment changes what
 * every later reader sees. SDCARD is the only field whose value comes from a method call, made
 * once when the class is initialized.
 */
package com.zalritix.istouch.client.screenmoving.utils;

import android.os.Environment;

/**
 * Every member is static except TAG. The private constructor stops other classes from creating
 * instances, so getInstance is the only way to get an object of this type. Code that only needs
 * constants reads them through the class name and never needs that object.
 */
public class VPConstant {

	/**
	 * Starts out null and is set by the first getInstance call; every later call returns this same
	 * object.
	 */
	private static VPConstant mViewPlusConstant;

	
	/**
	 * Holds the simple class name, "VPConstant". It is an instance field, so it exists only on the
	 * object that getInstance returns, and static code cannot reach it.
	 */
	private final String TAG = VPConstant.class.getSimpleName();

	private VPConstant() {
	}

	/**
	 * Lazily creates the single instance. The first call finds the field null, constructs the
	 * object and stores it; every later call skips the branch and returns the stored object.
	 */
	public static VPConstant getInstance() {
		if (mViewPlusConstant == null) {
			mViewPlusConstant = new VPConstant();
		}
		return mViewPlusConstant;
	}

	/**
	 * Each H_ value is matched exactly, letter case included. H_USERINFO holds the same text as
	 * J_USERINFO, "userInfo", so in any shared map or JSON object the two constants name the same
	 * entry.
	 */
	public static final String H_BOOT = "boot";
	public static final String H_LOGIN = "login";
	public static final String H_ANONYMOUSLOGIN = "anonymousLogin";
	public static final String H_REGISTER = "register";
	public static final String H_IDENTIFY = "identify";
	public static final String H_PROMGRAMINFO = "programinfo";
	public static final String H_JID_XMPPCODE = "jidXmppCode";
	public static final String H_USERINFO = "userInfo";

	/* 用于SharedPreferences存储 */
	public static final String PREFERENCE_NAME = "viewplus_pref";

	public static final String DEVICECODE = "000000000000000";
	/**
	 * CONTENTTYPE is the standard MIME type for JSON request bodies. CHARSET is a charset name
	 * that Java's Charset.forName accepts without regard to case, so "utf-8" resolves to UTF-8.
	 */
	public static final String ANDROID = "android";
	public static final String CHARSET = "utf-8";
	public static final String CONTENTTYPE = "application/json";
	/**
	 * C_0 is an int, while the other C_ codes below (C_900, C_903, C_111, C_112, C_901) are
	 * strings. A code parsed as text must be compared with equals against the string codes;
	 * comparing the text with C_0, or an int with the strings, never matches.
	 */
	public static final int C_0 = 0;
	public static final String C_900 = "900";
	public static final String C_903 = "903";
	public static final String C_111 = "111";
	public static final String C_112 = "112";
	/**
	 * C_ROOM_ID holds "roomId", the same text as R_ROOMID, J_ROOMID and B_KEY_ROOMID. In one
	 * Bundle or map, any of these constants reads and overwrites the same entry.
	 */
	public static final String C_ROOM_ID = "roomId";
	public static final String C_IS_CREATE = "isCreate";
	public static final String C_IS_FIRST = "isFirst";
	public static final String C_IS_JOIN = "isJoin";
	public static final String C_MEMBERLIST = "memberList";
	public static final String C_901 = "901";
	/**
	 * S_1 to S_3 and T_1 to T_4 are plain consecutive ints. S_99 further down uses the same S_
	 * prefix with a value far outside this run.
	 */
	public static final int S_1 = 1;
	public static final int S_2 = 2;
	public static final int S_3 = 3;
	public static final int T_1 = 1;
	public static final int T_2 = 2;
	public static final int T_3 = 3;
	public static final int T_4 = 4;
	/**
	 * Each period is an int expression widened to long. For example, P_TIME_ADAY is 60 * 60 * 1000
	 * * 24 = 86,400,000, and P_TIME_HALFMINS is 30,000. The multiplication runs in int arithmetic,
	 * so a product above 2,147,483,647 wraps before it is widened: 30 days written the same way
	 * (2,592,000,000) would come out negative. A longer period needs an L suffix on its first
	 * factor.
	 */
	public static final long P_TIME_HALFMINS = 30 * 1000;
	public static final long P_TIME_1MINS = 1 * 60 * 1000;
	public static final long P_TIME_5MINS = 5 * 60 * 1000;
	public static final long P_TIME_10MINS = 10 * 60 * 1000;
	public static final long P_TIME_HALFHOUR = 30 * 60 * 1000;
	/**
	 * 60 * 60 * 1000 * 2 gives 7,200,000. P_TIME_HALFDAY below is six times that, 43,200,000.
	 */
	public static final long P_TIME_TWOHOURS = 60 * 60 * 1000 * 2;
	public static final long P_TIME_HALFDAY = 60 * 60 * 1000 * 12;
	public static final long P_TIME_ADAY = 60 * 60 * 1000 * 24;
	/**
	 * From here the P_TIME_ fields are string keys, not periods. Anything stored under one of
	 * these strings is found again only by the identical text, so edit a value only together with
	 * every entry already written under it.
	 */
	public static final String P_TIME_CATGMENU = "catgMenu";
	public static final String P_TIME_SECONDCATGMENU = "catgSecondMenu";
	public static final String P_TIME_PROGRAMINFO = "prigramInfo";
	public static final String P_TIME_FRIENDLIST = "friendList";
	public static final String P_TIME_WATCHLIST = "watchList";
	public static final String P_TIME_PERSONALWATCHLIST = "personalWatchList";
	public static final String P_TIME_CHANNELDATA = "channelData";
	public static final String P_TIME_KANDANRECOMMOND = "kandanRecommond";
	public static final String P_TIME_DEVICES = "devices";
	public static final String P_TIME_KANDANFRIEND = "kandanFreind";
	public static final String P_TIME_KANDANMYSELF = "kandanMyself";
	
	/* 定义ActionBAR界面跳转方式 */
	public static String F_LOGINACTICVITY = "LoginActivity";
	public static final String EMPTY = "";
	public static final String DEVICECODEIMEI = "deviceCode";

	/* 机顶盒发送相关定义 */
	public static final String R_UUID = "uuid";// 卖场标识
	/**
	 * R_DEVICETYPE is lowercase "devicetype", while R_DEVICETYPE2 and J_DEVICETYPE further down
	 * hold "deviceType". JSON and map keys are case-sensitive, so these are two different
	 * parameters, and the receiver decides which one it reads.
	 */
	public static final String R_DEVICETYPE = "devicetype";// 机顶盒类型
	public static final String R_PHONE = "PHONE";// 手机类型
	public static final String R_MOBILE = "MOBILE";// 智能电视类型
	public static final String R_USERID = "userid";// 用户id
	public static final String R_UID = "uid";// 用户唯一标识
	public static final String R_NAME = "name";// 名称
	public static final String R_OBJECTID = "objectid";// 对象id
	public static final String R_DEVICEID = "deviceid";// 设备id
	public static final String R_SORTORDER = "sortorder"; // 排序字段

	public static final String R_VALIDATECODE = "validateCode";// 验证码
	public static final String R_JID = "jid"; // jid
	public static final String R_COUNT = "count"; // 数量(评论数)
	public static final String R_USERNAME = "userName"; // 用户名
	public static final String R_PHONENO = "phoneNo"; // 手机号

	/**
	 * These differ from R_OBJECTID ("objectid") and R_USERID ("userid") only in letter case. Both
	 * spellings can sit side by side in one JSON object as separate keys.
	 */
	public static final String R_OBJECTID2 = "objectId";// 对象id
	public static final String R_USERID2 = "userId";// 用户id

	/* 传入参数定义 */
	public static final String R_START = "start";// 头
	/**
	 * R_START and R_LIMIT are parameter names only. The values to send go with them at the call
	 * site.
	 */
	public static final String R_LIMIT = "limit";// 尾
	public static final String R_CONTENTTYPE = "contentType";// 类型
	public static final String R_DATAPOINT = "datapoint";// 时间
	public static final String R_TEMPLATEID = "templateId"; // 参数模板
	public static final String R_PAGESIZE = "pageSize"; // 列数
	/**
	 * The page sizes are ints (20, 15, 100), while other default values in this class, such as
	 * R_NUM_VALUE "10" and R_QR_SIZE "1024", are strings. Check the type before placing one into a
	 * request.
	 */
	public static final int R_PAGESIZE_VALUE20 = 20;
	public static final int R_PAGESIZE_VALUE15 = 15;
	public static final int R_PAGESIZE_VALUE100 = 100;
	public static final String R_OPERTYPE = "opertype"; // 类型
	public static final String R_OPERATION_COLLECTION = "collection";// 收藏
	public static final String R_CATGID = "catgId";// 栏目Id
	public static final String R_CATGITEMID = "catgItemId";// 栏目资源
	public static final String R_CHANNELUUID = "channelUuid";// 频道uuid
	/**
	 * R_TEMPLATEiD holds "templateid", the same text as J_TEMPLATEID. R_TEMPLATEID above holds
	 * "templateId". Because the keys are case-sensitive, they reach different fields.
	 */
	public static final String R_TEMPLATEiD = "templateid";// 参数模板
	/**
	 * R_FRIENDLiBO holds "friendList", the same text as J_FRIENDLIST and P_TIME_FRIENDLIST.
	 */
	public static final String R_FRIENDLiBO = "friendList";// 好友列表
	/**
	 * R_USERNAME2 is "username", all lowercase, whereas R_USERNAME is "userName". The two are not
	 * interchangeable.
	 */
	public static final String R_USERNAME2 = "username";// 用户名
	public static final String R_CHANNELID = "channelId";// 栏目信息
	public static final String R_OBJECTNAME = "objectname";// 投屏名
	public static final String R_MSGID = "msgId";// xmppid
	public static final String R_STARTTIME = "startTime";// xmpp 评论开始时间
	public static final String R_ENDTIME = "endTime";// xmpp 评论结束时间
	public static final String R_SERVICEADDR = "serviceAddr"; // 服务地址
	public static final String R_PROGRAMNAME = "programName"; // 节目
	public static final String R_KEYWORD = "keyword"; // 本地搜索用
	public static final String R_FACEIMG = "faceImg"; // xmpp 头像
	public static final String R_NICKNAME = "nickName"; // xmpp 用户名
	public static final String R_USERSOURCE = "userSource"; // 用户来源
	public static final String R_OBJECTTYPE = "objecttype"; // 对象类型
	public static final String R_OBJECTNAME2 = "objectName"; // 对象名称
	public static final String R_OBJECTACTION = "objectaction"; // 执行动作
	public static final String R_OBJECACTOR = "objecactor"; // 主演
	public static final String R_OBJECDIRECTOR = "objecdirector"; // 导演
	public static final String R_OBJECTTEXT = "objectext"; // 描述
	public static final String R_OBJECTACTIONURL = "objectactionurl"; // 执行url
	public static final String R_PSTYPE = "psType";// 栏目ID
	public static final String R_AUTHORTYPE = "authorType";// 授权类型
	public static final String R_KEYWORDFROM = "keywordFrom";// 来源
	public static final String R_SHARE_PROGRAM_TYPE = "shareProgramType"; // 分享的图片信息来源类型
	public static final String R_SHARE_PROGRAM_TYPE_WATCHTV = "kandian"; // 分享的图片信息来源类型:看电视
	public static final String R_SHARE_PROGRAM_TYPE_VOD = "dianbo"; // 分享的图片信息来源类型：点播
	/**
	 * This size is text. Code that needs it as a number must parse it; Integer.parseInt(R_QR_SIZE)
	 * gives 1024.
	 */
	public static final String R_QR_SIZE = "1024";// 生成的二维码大小
	public static final String R_FILENAME = "filename";// 生成图片的名称
	public static final String R_HEIGHT = "height";// 生成图片的高度
	public static final String R_WIDTH = "width";// 生成图片的宽度
	public static final String R_FRIENDIDS = "friendIds";// 好友ID列表
	public static final String R_OPRUIDS = "oprUids";// 取消分享对象
	public static final String R_OPRUID = "oprUid";// 分享对象
	public static final String R_OPROBJECTIDS = "oprObjectIds";// 分享资源ID列表
	public static final String R_FRIENDUID = "friendUid";// 好友用户ID
	public static final String R_PAGENO = "pageNo";// 第几页
	public static final String R_PAGENUMBER = "pageNumber";// 第几页
	public static final String R_KEYWORDTYPE = "keywordType";// 搜索类型
	public static final String R_PHONENOANDNAME = "phoneNoAndName";// 手机号和名称
	public static final String R_USERTYPE = "userType";// 用户类型
	public static final String R_AUTHKEY = "authkey";// 认证码
	public static final String R_STARTWATCHTIME = "startWatchTime";// 上报观看节目开始时间
	public static final String R_ENDWATCHTIME = "endWatchTime";// 上报观看节目结束时间
	public static final String R_TYPE = "type";// 类型
	public static final String R_NUM = "num";// 数量
	/**
	 * This is a default count in string form. It is parsed to 10 only where a number is needed, so
	 * it can be sent under R_NUM without conversion.
	 */
	public static final String R_NUM_VALUE = "10";// 默认搜索关键字数量
	public static final String R_ALL = "all";// 节目名称
	public static final String R_LOGO = "logo";// 节目logo
	public static final String R_RECOMMENDTYPE = "recommendType";// 推荐类型
	public static final String R_SEARCHTYPE = "searchType";// 搜索类型
	/**
	 * The three program-type strings are compared exactly. "watchtv" and "vod" also appear as
	 * T_WATCHTV, T_VOD, R_SHARE_PROGRAM_TYPE is separate ("kandian"/"dianbo"), and VIDEO_TYPE_VOD
	 * holds "vod" too, so a value checked against one of these also matches the others with the
	 * same text.
	 */
	public static final String R_PROGRAM_TYPE_WATCHTV = "watchtv";// 用于投屏的节目类型，看电视
	public static final String R_PROGRAM_TYPE_VOD = "vod";// 用于投屏的节目类型，点播
	public static final String R_PROGRAM_TYPE_LIVEREPLAY = "livereplay";// 用于投屏的节目类型，回看
	public static final String R_PROGRAMID = "programId";// 用于节目类型，通用
	public static final String R_VERSION = "version";// 版本号，通用

	public static final String R_PROGRAMSETID = "programSetId";// 节目集id
	public static final String R_PLAYTIME = "playTime";// 观看累计时长
	public static final String R_ROOMID = "roomId";// 聊天室

	public static final String R_PROGRAMSERIESID = "programSeriesId";// 节目集ID
	/**
	 * R_BUSINESSTYPE is a parameter name. The value shown in its comment, "collection", is also
	 * held by R_OPERATION_COLLECTION and T_TYPE_COLLECTION.
	 */
	public static final String R_BUSINESSTYPE = "businessType";// 收藏:collection
	public static final String R_TVTEMPLATEID = "tvTemplateId";// 直播模板
	public static final String R_VODTEMPLATEID = "vodTemplateId";// 点播模板
	public static final String R_TEMPLATEIDS = "templateIds";// 多模板搜索
	public static final String R_TITLEDATA = "titledata";// 标题
	public static final String R_TITLEDATA2 = "titleData";// 二维码对应参数
	public static final String R_LINITNUM = "limitNum";// 取几个

	/* xml解析通用标签 */
	public static final String XML_NAME = "name"; // 电视剧名称
	/**
	 * XML element and attribute names are case-sensitive, so these tags match only with exactly
	 * this casing.
	 */
	public static final String XML_PICURL = "picurl"; // 电视剧图片地址
	public static final String XML_DESC = "desc";// 电视剧简介
	public static final String XML_SERIESID = "seriesId"; // 电视剧编号
	public static final String XML_CLASSTYPE = "classType"; // 类型
	public static final String XML_DIRECTOR = "director";
	public static final String XML_LEADINGROLE = "leadingrole"; // 主演
	public static final String XML_TYPE = "type"; // 1.非播放链接 2播放链接
	public static final String XML_DEFINITION = "definition"; // 清晰度
	public static final String XML_CREATEDATE = "createDate"; // 生成日期
	public static final String XML_ACTION = "action"; // 动作标识
	public static final String XML_ACTIONURL = "actionUrl"; // 表面这个返回结果是一个url
	/**
	 * XML_STATE and XML_RESULT start with a capital letter, unlike the lowercase JSON key
	 * J_RESULT. An XML reader must use these exact forms.
	 */
	public static final String XML_STATE = "State";
	public static final String XML_RESULT = "Result";

	/* json解析通用标签 */
	public static final String J_CODE = "code"; // json状态标识
	/**
	 * J_RESULTCODE ("resultcode") and J_RESULTCODE2 ("resultCode") are two spellings of a status
	 * key. JSON lookups are case-sensitive, so a reader that must accept either spelling has to
	 * try both.
	 */
	public static final String J_RESULTCODE = "resultcode"; // json状态标识
	public static final String J_RESULTCODE2 = "resultCode"; // json状态标识
	public static final String J_RESULT = "result"; // json状态标识
	public static final String J_STARTTIME = "startTime";// json时间标识
	public static final String J_ENDTIME = "endTime";// json时间标识
	public static final String J_USERIDS = "userIds"; // 多个用户
	public static final String J_CONTENTTYPE = "contentType"; // 类型
	public static final String J_TITLE = "title"; // 标题
	public static final String J_IMG = "img"; // 图片
	public static final String J_TIME = "time"; // 服务器系统时间
	public static final String J_SERVICETYPE = "serviceType"; // 树结构栏目id
	public static final String J_SERVICEADDR = "serviceAddr"; // 服务地址域名
	public static final String J_UID = "uid"; // 用户唯一标识
	public static final String J_USERID = "userId"; // 用户唯一标识
	public static final String J_SK = "sk"; // 验证码
	public static final String J_POSTERADDR = "posterAddr";// 电视剧图片地址
	public static final String J_VERTICALPOSTERADDR = "verticalPosterAddr";// 电视剧竖版图片地址
	public static final String J_DESCRIPT = "descript";// 电视剧简介
	public static final String J_PROGRAMID = "programId";// 电视剧ID
	public static final String J_DATEPOINT = "datePoint";
	public static final String J_JID = "jid";
	public static final String J_VERSION = "version";
	public static final String J_LASTUPDATE = "lastUpdate";
	public static final String J_UPDATECOMMENT = "updateComment";
	public static final String J_UPDATETIME = "updateTime";
	public static final String J_MESSAGE = "message";
	public static final String J_NOECOUNT = "nowCount";
	public static final String J_DATA = "data";
	public static final String J_WATCHTIME = "watchTime";
	public static final String J_URLTYPE = "urlType";// url标签
	public static final String J_ACTION = "action"; // 动作行为
	public static final String J_BOARD = "board";
	public static final String J_CHANNELNAME = "channelName";
	public static final String J_CHANNELLOGO = "channelLogo";
	public static final String J_CHANNELUUID = "channelUuid";
	public static final String J_LOGO = "logo";// 首页logo
	public static final String J_SMALLLOGO = "smallLogo";// 首页logo
	public static final String J_ISNEW = "isNew";// 是否新
	public static final String J_LIVEDELAYTIME = "liveDelayTime";// 直播延迟时间
	public static final String J_COUNT = "count";// 返回记录条数
	public static final String J_DATELINE = "dateline";// 日期行
	public static final String J_FROM = "from";// xmpp发送方
	public static final String J_TO = "to";// xmpp接受方
	public static final String J_TOTALCOUNT = "totalCount";// 返回记录总计条数
	public static final String J_MANUFACTURER = "manufacturer";
	public static final String J_MODEL = "model";
	public static final String J_DEVICE = "device";
	public static final String J_IMEI = "imei";
	public static final String J_IMSI = "imsi";
	public static final String J_MAC = "mac";
	public static final String J_HARDWARE = "hardware";
	public static final String J_BRAND = "brand";
	public static final String J_APPTYPE = "appType";
	public static final String J_INNERIMGURL = "innerImgUrl";
	public static final String J_OUTIMGURL = "outImgUrl";
	public static final String J_IMGURL = "imgUrl";
	public static final String J_IMGURL_S = "imgUrl_s";
	public static final String J_IMGURL_M = "imgUrl_m";
	public static final String J_NEWIMG = "newImg";
	public static final String J_ASSORTID = "assortId";
	public static final String J_PROGRAMNAME = "programName";
	public static final String J_ACTOR = "actor";
	public static final String J_DIRECTOR = "director";
	public static final String J_FRIENDLIST = "friendList";
	public static final String J_PHONENO = "phoneNo";
	public static final String J_NICKNAME = "nickName";
	public static final String J_FRIENDWATCHLIST = "friendWatchList";
	public static final String J_FRIENDID = "friendId";
	public static final String J_HOUR = "hour";
	public static final String J_SECOND = "second";
	public static final String J_USABLE = "usable";
	public static final String J_USERAUTH = "userAuth"; // 用户认证类型
	public static final String J_LASTPROGRAMID = "lastProgramId";
	public static final String J_LASTPROGRAMNAME = "lastProgramName";// 最后观看的电视剧
	public static final String J_PROGRAMSERIESID = "programSeriesId";// 电视剧编号
	public static final String J_PERSONALLIST = "personalList";// 人员观看历史列表
	public static final String J_PROGRAMORDER = "programOrder"; // 电视剧集数排序编号,升序或者降序
	public static final String J_PLAYSTATUS = "playStatus"; // 播放状态
	public static final String J_PHISTORY = "pHistory"; // 人员观看历史列表
	public static final String J_PLAYTYPE = "playType"; // 播放类型
	public static final String J_SERIESNUM = "seriesNum"; // 电视剧集数
	public static final String J_PROGRAMSERIESDESC = "programSeriesDesc"; // 节目集描述
	public static final String J_ISTODAYUPDATE = "isTodayUpdate"; // 是否今日更新
	/**
	 * J_TITLEDATA and J_TITLEDATA2 differ only by the capital D. They match R_TITLEDATA and
	 * R_TITLEDATA2 respectively.
	 */
	public static final String J_TITLEDATA = "titledata";// 电视剧名称
	public static final String J_TITLEDATA2 = "titleData";// 电视剧名称
	public static final String J_PROGRAMSERIES = "programSeries"; // 节目集
	public static final String J_RELEASE = "release";
	public static final String J_CATGNAME = "catgName"; // 栏目名称
	public static final String J_ISSHOWSMALLLOGO = "isShowSmallLogo";// 是否显示小logo
	public static final String J_IMAGEURL = "imageUrl";// 电视剧图片地址
	public static final String J_CUMULATTENTIONS = "cumulAttentions"; // 累计关注数
	public static final String J_PLAYCOUNTS = "playCounts"; // 播放次数
	public static final String J_DETAILSID = "detailsId";// 记录唯一标识
	public static final String J_HLCONTENT = "hlContent"; // 提示语
	public static final String J_HLPOSITION = "hlPosition"; // 提示语
	public static final String J_SETNUMBER = "setNumber";// 集数
	public static final String J_SETNUMBERWORD = "setNumberWord";// 集数
	public static final String J_SCORE = "score";// 评分
	public static final String J_LEADING = "leading";// 主演
	public static final String J_ISHAVE = "isHave";
	public static final String J_STARTWATCHTIME = "startWatchTime";
	public static final String J_PHONENUM = "phoneNum";
	public static final String J_NAME = "name";
	public static final String J_DEFAULTLIST = "defaultList"; // 聊天室默认成员列表
	public static final String J_SUBCATGS = "subCatgs"; // 子栏目
	public static final String J_CATGID = "catgId"; // 栏目
	public static final String J_PARENTCATGID = "parentCatgId"; // 栏目
	public static final String J_GRADE = "grade"; // 子栏目
	public static final String J_CATGACTIONTYPE = "catgActionType"; // 栏目动作类型
	public static final String J_PARENTID = "parentId";
	public static final String J_LEADINGROLE = "leadingRole";
	public static final String J_TEMPLATEID = "templateid";
	/**
	 * The M_ values are short lowercase strings that are matched word for word. Nothing in this
	 * class links them to any other key.
	 */
	public static final String M_JLPGW = "jlpgw";
	public static final String M_AKDMGW = "akdmgw";
	public static final String M_YSXWGW = "ysxwgw";
	public static final String M_QYGW = "qygw";
	public static final String M_YSMLGW = "ysmlgw";
	public static final String M_SEGB = "segb";
	public static final String M_DSJGW = "dsjgw";
	public static final String M_GQDYGW = "gqdygw";
	public static final String M_TYGW = "tygw";
	public static final String M_TNXHGW = "tnxhgw";
	public static final String M_SJBJ = "sjbj";
	public static final String M_SH = "sh";
	public static final String M_YY = "yy";
	public static final String M_ZYGW = "zygw";
	public static final String M_TYZQ = "tyzq";
	public static final String M_WLJY1 = "wljy1";
	public static final String J_ENNAME = "enName";
	public static final String J_SMALLING = "smallimg"; // json小图
	public static final String J_BITRATE = "bitrate"; // 码率标识
	public static final String J_XMPPCODE = "xmppCode";
	public static final String J_CATGITEMS = "catgItems";
	public static final String J_RCMLEVEL = "rcmLevel";
	public static final String J_RCMTYPE = "rcmType";
	public static final String J_READ = "read";
	public static final String J_CONTENTINFO = "contentInfo";
	public static final String J_USERINFO = "userInfo"; // 用户信息
	public static final String J_FRIENDINFOS = "friendInfos"; // 好友信息列表
	public static final String J_SYSTEMTIME = "systemTime"; // 系统时间
	public static final String J_ID = "id"; // 节目ID
	public static final String J_USERS = "users";
	public static final String J_OBJECTID = "objectid";
	public static final String J_ACTIONURL = "actionUrl";
	public static final String J_CHANNELID = "channelId";
	public static final String J_CLICKRATE = "clickRate";
	public static final String J_CONTENT = "content";
	public static final String J_ENDWATCHTIME = "endWatchTime";
	public static final String J_EXTINFO = "extInfo";
	public static final String J_FACEIMG = "faceImg";
	public static final String J_ICON = "icon";
	public static final String J_IMAGE = "image";
	public static final String J_NO = "no";
	public static final String J_PICURL = "picurl";
	public static final String J_PLAY = "play";
	public static final String J_PROGRAMSERIESTYPE = "programSeriesType";
	public static final String J_REASON = "reason";
	public static final String J_RECOMMAENDLIST = "recommendList";
	public static final String J_ROOMID = "roomId";
	public static final String J_SUBCAPTION = "subCaption";
	public static final String J_TYPE = "type";
	public static final String J_URLID = "urlid";
	public static final String J_UUID = "uuid";
	public static final String J_VIP = "vip";
	public static final String J_YEAR = "year";

	/* json服务地址名 */
	public static final String J_PROGRAMMOBILEURL = "programMobileUrl"; // 节目mobileURL地址
	public static final String J_PROGRAMURL = "programUrl"; // 节目URL地址
	public static final String J_RESULTID = "resultId"; // js返回结果

	public static final String J_SEARCHTYPE = "searchType"; // 搜索类型
	public static final String J_FANS = "fans"; // 粉丝数量
	public static final String J_MSGID = "msgId";
	public static final String J_OUTERIMG = "outerImg"; // 外部图片
	public static final String J_NICKNAMES = "nickNames";
	public static final String J_FRIENDIDS = "friendIds";
	public static final String J_FINGERPRINT = "fingerprint";
	public static final String J_TOTALPAGE = "totalPage";
	public static final String J_TAG = "tag"; // 标签
	public static final String J_PHONENUMBER = "phoneNumber";
	public static final String J_CATG = "catg";
	public static final String J_COLLECTTIME = "collectTime";
	public static final String J_CATEGORYID = "categoryId";
	public static final String J_ORDERTYPE = "orderType";
	public static final String J_TVTEMPLATEID = "tvTemplateId";
	public static final String J_VODTEMPLATEID = "vodTemplateId";
	public static final String J_PROGRAMSERIESNAME = "programSeriesName";
	public static final String J_PLAYDATE = "playDate";
	public static final String J_CATGITEMID = "catgItemId";
	public static final String J_PROGRAMS = "programs";
	public static final String J_PROGRAMES = "programes";
	public static final String J_AUTHS = "auths";
	public static final String J_FRIENDAUTHORTYPE = "friendAuthorType";
	public static final String J_SERVICEADDRS = "serviceAddrs";
	public static final String J_RESULTTYPE = "resultType";
	public static final String J_CHILDSTYLE = "childStyle";
	public static final String J_RESULTLIST = "resultList";
	public static final String J_UPDATEDATE = "updateDate";
	/**
	 * JSON_SERVERTIME is a JSON key despite its longer prefix. It differs from J_SYSTEMTIME
	 * ("systemTime") and J_TIME ("time").
	 */
	public static final String JSON_SERVERTIME = "serverTime";
	public static final String J_CONTENTID = "contentId";
	public static final String J_AUTHORTYPE = "authorType";
	public static final String J_ONLINENUM = "onlineNum";
	public static final String J_DEFUID = "defUid";
	public static final String J_PPVID = "ppvId";
	public static final String J_DESC = "desc";
	public static final String J_TIMES = "times";
	public static final String J_SECONDS = "seconds";
	/**
	 * P_STBEXT, R_STBEXT and KEY_STBEXT all hold "STBext", so whichever is used, stores and
	 * requests see the same key.
	 */
	public static final String P_STBEXT = "STBext";
	public static final String R_STBEXT = "STBext";
	/**
	 * Most KEY_BIMS_ values repeat the constant name, but KEY_BIMS_XMPPADDRESS holds
	 * "BIMS_XMPP_REGION" and KEY_BIMS_SOCIAL holds "BIMS_SOCIAL_ADDR". Look these up through the
	 * constants, not by text built from the field names.
	 */
	public static final String KEY_BIMS_PHONEAPK = "BIMS_PHONEAPK";
	public static final String KEY_BIMS_XMPPADDRESS = "BIMS_XMPP_REGION";
	public static final String KEY_BIMS_SEEN = "BIMS_SEEN";
	public static final String KEY_BIMS_SOCIAL = "BIMS_SOCIAL_ADDR";
	public static final String KEY_BIMS_SEARCH = "BIMS_SEARCH";
	public static final String KEY_BIMS_CLOUD_SERVICE = "BIMS_CLOUD_SERVICE";
	public static final String KEY_BIMS_LIVE_EPG = "BIMS_LIVE_EPG";
	public static final String KEY_BIMS_LIVE_TEMPLATEID = "BIMS_LIVE_TEMPLATEID";
	public static final String KEY_BIMS_USERCENTER = "BIMS_USERCENTER";
	public static final String KEY_BIMS_MULTISCREEN = "BIMS_MULTISCREEN";
	public static final String KEY_BIMS_MYLOOK = "BIMS_MYLOOK";
	public static final String KEY_BIMS_MYLOOK_NEW = "BIMS_MYLOOK_NEW";
	public static final String KEY_BIMS_EPGVIPER = "BIMS_EPGVIPER";
	public static final String KEY_BIMS_MOBILE_EPG_GROUPID = "BIMS_MOBILE_EPG_GROUPID";
	public static final String KEY_BIMS_MOBILE_MYLOOKCENTER = "BIMS_MOBILE_MYLOOKCENTER";
	public static final String KEY_BIMS_MOBILE_LIVE_LOOK_EPG = "BIMS_MOBILE_LIVE_LOOK_EPG";

	public static final String KEY_BIMS_MOBILE_LIVE_LOOK_GROUPID = "BIMS_MOBILE_LIVE_LOOK_GROUPID";
	public static final String KEY_BIMS_MOBILE_RECOMMEND = "BIMS_MOBILE_RECOMMEND";
	public static final String KEY_BIMS_MOBILE_LOADING = "BIMS_MOBILE_LOADING";
	public static final String KEY_BIMS_MOBILE_MSG = "BIMS_MOBILE_MSG";
	/** 投屏*/
	public static final String KEY_BIMS_VIDEO_SHARE_SERVICE = "BIMS_VIDEO_SHARE_SERVICE";

	/**
	 * The three projection keys are distinct strings, each naming its own server entry, so a
	 * lookup of one never returns another.
	 */
	public static final String KEY_BIMS_MOBILE_PROJECTION_DOMAIN = "BIMS_MOBILE_PROJECTION_DOMAIN";/* 双屏投屏服务器地址 */
	
	public static final String KEY_BIMS_MOBILE_PROJECTION_LIVE_DOMAIN = "BIMS_MOBILE_PROJECTION_LIVE_DOMAIN";/* 互动电视直播多屏服务器地址 */
	
	public static final String KEY_BIMS_MOBILE_PROJECTION_LOW_DOMAIN = "BIMS_MOBILE_PROJECTION_LOW_DOMAIN";/* 低版本的双屏投屏服务器地址 */

	/**
	 * The KEY_ values are the same camelCase strings as their B_KEY_, R_ and J_ counterparts; for
	 * example, KEY_CHANNELUUID, B_KEY_CHANNELUUID, R_CHANNELUUID and J_CHANNELUUID all hold
	 * "channelUuid".
	 */
	public static final String KEY_CHANNELUUID = "channelUuid";
	public static final String KEY_ENDTIME = "endTime";
	public static final String KEY_OBJECTID = "objectId";
	public static final String KEY_PROGRAMID = "programId";
	public static final String KEY_PROGRAMNAME = "programName";
	public static final String KEY_PROGRAMSETID = "programSetId";
	public static final String KEY_SERVICEADDR = "serviceAddr";
	public static final String KEY_SERVICETYPE = "serviceType";
	public static final String KEY_STARTTIME = "startTime";
	public static final String KEY_STBEXT = "STBext";

	/* SP相关 */
	public static final String P_TVIP = "tvIp";
	/**
	 * These P_ strings are preference entry names. A value saved under one of them is read back
	 * only by exactly the same string.
	 */
	public static final String P_MYLOOK = "myLook";
	public static final String P_LOADING = "loading";
	public static final String P_MSG = "msg";

	public static final String P_MYLOOK_NEW = "mylook_new";
	public static final String P_EPG = "epg";
	public static final String P_RECOMMEND = "recommend";
	public static final String P_YSTENID = "zalritixId";
	public static final String P_XMPPADDRESS = "xmppAddress";
	public static final String P_IPINFO = "IPInfo";
	public static final String P_DEVICECODE = "devicecode";
	public static final String P_DEVICE_UUID = "device_uuid";
	public static final String P_DEVICE_ID = "device_id";
	public static final String P_SHAREHOST = "shareHost";

	/* 启动引导页使用 */
	/* 判断双屏是否开启过 */
	public static final String ISCASTSCREENSTATE = "isCastScreenState";
	/**
	 * ISLOGIN and ISGUIDED are entry names only. The code that reads them chooses the stored type
	 * and its default.
	 */
	public static final String ISLOGIN = "isLogin";
	public static final String ISGUIDED = "isGuided";

	public static final String P_LIVE = "live";
	public static final String P_APIDOMAIN = "apiDomain";
	public static final String P_LIVEDOMAIN = "liveDomain";
	public static final String P_EPGDOMAIN = "epgDomain";
	public static final String P_EPGLOW = "epgLow";
	public static final String P_LIVEID = "liveId";
	public static final String P_EPGID = "epgId";
	public static final String P_USERCENTER = "userCenter";
	public static final String P_PLAYSERIES = "playSeriesNum";
	public static final String P_USERQR = "userQR";
	public static final String P_CHATROOMTYPE = "chatroomType";
	public static final String P_NOTIFYAUTH = "notifyAuth";
	public static final String P_KANDIAN = "kanDian";
	public static final String P_KANDANCENTER = "kandanCenter";
	public static final String P_HOTWORDS = "hotwords";
	public static final String P_NEWSAUTH = "newsAuth";
	public static final String P_USERAUTH = "userAuth";
	public static final String P_ADVAUTH = "advAuth";
	/**
	 * This entry name is for a stored difference between server time and local time. The stored
	 * type and unit come from the code that writes it.
	 */
	public static final String P_SERVERTIMEDIFFER = "serverTimeDifference";
	public static final String P_SEARCHHISTORY = "searchHistory";
	public static final String P_KANDIANID = "kanDianID";
	public static final String P_UID = "uid";
	public static final String P_APKURL = "apkUrl";
	public static final String P_ACTIVITYNAME = "activityName";
	public static final String P_SEARCH = "search";
	public static final String P_SOCIAL = "social";
	public static final String P_MC = "mc";
	public static final String P_UPDATE = "update";

	/* Intent action and key */
	public static final String B_KEY_CHANNELUUID = "channelUuid";
	public static final String B_KEY_STARTTIME = "startTime";
	public static final String B_KEY_PROGRAMID = "programId";
	public static final String B_KEY_ENDTIME = "endTime";
	public static final String BIMS_APK_UPDATE = "BIMS_APK_UPDATE";
	/**
	 * Broadcast receivers match the whole action string, so sender and receiver must both use this
	 * exact value.
	 */
	public static final String B_DOWNLOAD_FINISH = "android.intent.action.VIDEOCACHE_DOWNLOAD_FINISH";
	public static final String B_KEY_CATGID = "catgId";
	public static final String B_KEY_SEARCHKEY = "searchkey";
	public static final String B_KEY_SEARCHRESULT = "searchresult";
	public static final String B_KEY_CATGNAME = "catgName";
	public static final String B_KEY_SUBCATGS = "subCatgs";
	public static final String B_KEY_TITLE = "title";
	public static final String B_KEY_PROGRAMNAME = "programName";
	public static final String B_KEY_BACKIMG = "backImg";
	public static final String B_KEY_CONTENT = "content";
	public static final String B_KEY_ACTORS = "actors";
	public static final String B_KEY_DIRECTORS = "directors";
	public static final String B_KEY_TITLECOLOR = "titleColor";
	public static final String B_KEY_THUMPATH = "thumPath";
	public static final String B_KEY_EPGDETAIL = "epgDetail";
	public static final String B_KEY_SHAREID = "shareId";
	public static final String B_KEY_DATEPOINT = "datePoint";
	public static final String B_KEY_FACEIMG = "faceImg";
	public static final String B_KEY_PID = "pID";
	public static final String B_KEY_URL = "url";
	public static final String B_KEY_RIGHT = "right";
	public static final String B_KEY_SHOWRIGHT = "showRight";
	public static final String B_KEY_SHOWRIGHTIMG = "showRightIMG";
	public static final String B_KEY_VIDEOTYPE = "videoType"; // 视频类型：直播，回看
	public static final String B_KEY_PROGRAMSERIESID = "programSeriesId"; // 节目集ID
	public static final String B_KEY_ROOMID = "roomId"; // 聊天室ID
	/**
	 * B_KEY_VIDEO_ROOMID ("video_roomId") differs from B_KEY_ROOMID ("roomId"), so both can sit in
	 * one Bundle without overwriting each other.
	 */
	public static final String B_KEY_VIDEO_ROOMID = "video_roomId"; // 聊天室ID
	public static final String B_KEY_VIDEO_STARTTIME = "video_starttime"; // 视频开始时间
	public static final String B_KEY_VIDEO_NAME = "video_name"; // 视频名称
	public static final String B_KEY_VIDEO_URL = "video_url"; // 视频地址

	/* 聊天室Type */
	public static final String T_TYPE_NORMAL = "normal";
	public static final String T_TYPE_KANDAN = "kandan";
	public static final String T_TYPE_CHATROOM = "chatroom";
	public static final String T_TYPE_COLLECTION = "collection";
	public static final String T_TYPE_WATCHED = "watched";
	/**
	 * T_TYPE_FAMILY and T_TYPE_DEFAULTUSER are uppercase, unlike the other chat-room types. A
	 * comparison with equals matches only the uppercase form.
	 */
	public static final String T_TYPE_FAMILY = "FAMILY";
	public static final String T_TYPE_DEFAULTUSER = "DEFAULTUSER";
	/* NO NETWORK添加逻辑 */
	public static String NO_NETWORK = "noNetWork";
	public static final String N_UID = "n_uid";

	/* XMPP */
	public static final String XMPP_MSG_TYPE = "xmppMsgType";
	/**
	 * The XMPP message types are the values carried under the XMPP_MSG_TYPE key and are compared
	 * as exact strings.
	 */
	public static final String XMPP_MSG_TYPE_INVITE = "invite";
	public static final String XMPP_MSG_TYPE_SHARE = "share";
	public static final String XMPP_MSG_TYPE_GUIDES = "guides";
	public static final String XMPP_MSG_TYPE_FASTPAPER = "fastpaper";
	/* DESC的含义：收到邀请时desc用于标识邀请发起方,收到分享时desc用于标识分享内容 */
	public static String DESC = "desc";
	/* 文件上传 */
	public static final String FILE_UPLOAD_TYPE = "fileUploadType";
	/**
	 * FILE_UPLOAD_TYPE_PHOTO holds the same "photo" as VIDEO_TYPE_PHOTO. The video upload type's
	 * value is "view", and that is the string a matching receiver sees.
	 */
	public static final String FILE_UPLOAD_TYPE_PHOTO = "photo";
	public static final String FILE_UPLOAD_TYPE_VIDEO = "view";

	/* 存储以及显示单位换算 */
	public static final String FILE_PRE = "file:///";
	/**
	 * Reading SDCARD forces the class to initialize, and that runs
	 * Environment.getExternalStorageDirectory() once. The path is captured at that moment and is
	 * never refreshed. Reading only compile-time constants does not initialize the class, because
	 * their values are already copied into the caller.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * PATH, CRASH, CACHE, IMAGE, VOICE and DOWNLOAD are bare folder names with no separators, so
	 * callers must add "/" or File.separator when joining them to SDCARD.
	 */
	public static final String PATH = "Zalritix";
	public static final String CRASH = "crash";
	public static final String CACHE = "cache";
	public static final String IMAGE = "image";
	public static final String VOICE = "voice";
	public static final String DOWNLOAD = "webDownload";

	/* 大文件分段上传，每段10MB */
	public static final long FILE_UPLOAD_RANGE = 10 * 1024 * 1024;

	/* 设备相关 */
	public static final String DEVICEVERSIONSEQ = "versionSeq";

	/* 双屏相关 */
	public static final String CASTSCREEN_CONTROL_ACTION_QUIT = "exit";
	/**
	 * Each cast-screen action is a distinct string. QUIT sends "exit" while STOP sends "stop", so
	 * the two reach the other side as different commands.
	 */
	public static final String CASTSCREEN_CONTROL_ACTION_ACCEPT = "accept";
	public static final String CASTSCREEN_CONTROL_ACTION_INJECT = "inject";
	public static final String CASTSCREEN_CONTROL_ACTION_PAUSE = "pause";
	public static final String CASTSCREEN_CONTROL_ACTION_RESUME = "resume";
	public static final String CASTSCREEN_CONTROL_ACTION_SEEK = "seek";
	public static final String CASTSCREEN_CONTROL_ACTION_STOP = "stop";

	/** 双屏播放投推视频的延时播放 */
	public static final int PLAY_DELAY = 5000;

	/** 双屏投推服务停止的延时 */
	public static final int CASTSCREEN_DELAY = 2000;

	/** 双屏投推服务超时时间 */
	public static final int CASTSCREEN_TIMEOUT = 30000;

	/* 观看数据上报周期 */
	public static final int UPLOAD_WATCHDATA_PEROID = 5 * 60 * 1000; // 单位：1ms
	/**
	 * SHOW_ANIMAT, START_INDEX, SOFTCODEID and ENTER_DETAILSPAGE_ARGUMENTS are key strings.
	 * ENTER_DETAILSPAGE_ARGUMENTS holds "ToPlayData", which does not repeat its constant name.
	 */
	public static final String SHOW_ANIMAT = "show_animat";

	/* 开始启动位置 */
	public static final String START_INDEX = "startIndex";
	public static final String SOFTCODEID = "softCodeId";
	public static final String ENTER_DETAILSPAGE_ARGUMENTS = "ToPlayData";

	/* 定义结果码 */
	public static int RS_01 = 0x044C;
	/**
	 * The result codes are non-final, so they are not compile-time constants. They cannot be
	 * switch case labels and must be compared with ==, and an assignment anywhere changes them for
	 * every reader. From RS_01 = 0x044C (1100) they mostly rise by one up to 0x045C (1116).
	 */
	public static int RS_SCAN = 0x044D;
	public static int RS_SEND_INVITE = 0x044E;
	public static int RS_SEND_SHARE = 0x044F;
	public static int RS_UNFOLLOW = 0x0450;
	/**
	 * RS_CONNECTTV, 0x03ED (1005), lies outside the run above and equals RQ_CONNECTTV. A single
	 * int that could be either a request code or a result code cannot be told apart by value.
	 */
	public static int RS_CONNECTTV = 0x03ED;
	public static int RS_HEADICON = 0x0451;
	public static int RS_SETNICK = 0x0452;
	public static int RS_RELATETV = 0x0453;
	public static int RS_ADDFRID = 0x0454;
	public static int RS_CHOICE = 0x0455;
	public static int RS_FRIENDADD = 0x0456;
	/**
	 * RS_FRIENDDATA is 0x04B1, which is 1201, well above the rest of the run.
	 */
	public static int RS_FRIENDDATA = 0x04B1;
	public static int RS_MULTI = 0x0457;
	public static int RS_EXIT_CASTSCREEN = 0x0458;
	public static int RS_ACCEPT_CASTSCREEN = 0x0459;
	public static int RS_INJECT_CASTSCREEN = 0x045A;
	/**
	 * The local-file codes reuse RS_ACCEPT_CASTSCREEN (0x0459) and RS_INJECT_CASTSCREEN (0x045A).
	 * A receiver comparing with == takes the same branch for the local-file and non-local-file
	 * cases unless other data separates them.
	 */
	public static int RS_LOCALFILE_ACCEPT_CASTSCREEN = 0x0459;
	public static int RS_LOCALFILE_INJECT_CASTSCREEN = 0x045A;
	public static int RS_EXIT_CHATROOM = 0x045B;
	public static int RS_FRIEND_REMARK = 0x045C;

	/* 定义请求码 */
	public static int RQ_01 = 0x03E8;
	/**
	 * The request codes start at RQ_01 = 0x03E8 (1000). Android activity request codes must be
	 * non-negative, and every value here fits within 16 bits, which also suits APIs that keep only
	 * the low 16 bits.
	 */
	public static int RQ_SCAN = 0x03E9;
	public static int RQ_SEND_INVITE_SUCCESS = 0x03EA;
	public static int RQ_SEND_INVITE_FAILED = 0x03EB;
	public static int RQ_SEND_SHARE_SUCCESS = 0x03EC;
	/**
	 * RQ_UNFOLLOW is 0x044E, the same int as RS_SEND_INVITE, not RS_UNFOLLOW (0x0450).
	 */
	public static int RQ_UNFOLLOW = 0x044E;
	public static int RQ_CONNECTTV = 0x03ED;
	/**
	 * RQ_HEADICON through RQ_MULTI have the same values as their RS_ counterparts, 0x0451 to
	 * 0x0457.
	 */
	public static int RQ_HEADICON = 0x0451;
	public static int RQ_SETNICK = 0x0452;
	public static int RQ_RELATETV = 0x0453;
	public static int RQ_ADDFRID = 0x0454;
	public static int RQ_CHOICE = 0x0455;
	public static int RQ_FRIEND = 0x0456;
	public static int RQ_MULTI = 0x0457;
	/**
	 * The cast-screen request codes continue from 0x03F4 to 0x03F8. The local-file ones below
	 * reuse 0x03F5 and 0x03F6, just as the result codes above share their values.
	 */
	public static int RQ_EXIT_CASTSCREEN = 0x03F4;
	public static int RQ_ACCEPT_CASTSCREEN = 0x03F5;
	public static int RQ_INJECT_CASTSCREEN = 0x03F6;
	public static int RQ_LOCALFILE_ACCEPT_CASTSCREEN = 0x03F5;
	public static int RQ_LOCALFILE_INJECT_CASTSCREEN = 0x03F6;
	public static int RQ_EXIT_CHATROOM = 0x03F7;
	public static int RQ_FRIEND_REMARK = 0x03F8;

	public static final int INTRODUCTION_LINES = 2;
	/* 返回计算值标识 */
	public static int RS_SERVICE = 0x2711;

	/**
	 * BGALPHA is a float literal, 0.6f. It has no unit or use shown here, so the code that applies
	 * it sets its meaning.
	 */
	public static final float BGALPHA = 0.6f;

	/* 双屏 */
	public static final String VIDEOINFOLIST = "VideoInfoList";

	/* 视频类型 */
	public static final String VIDEO_TYPE = "videoType";
	/**
	 * VIDEO_TYPE shares the text "videoType" with B_KEY_VIDEOTYPE. These values are the ones
	 * carried under it, matched exactly; "vod" equals R_PROGRAM_TYPE_VOD and T_VOD.
	 */
	public static final String VIDEO_TYPE_VOD = "vod"; // 点播
	public static final String VIDEO_TYPE_VIDEO = "video"; // 视频
	public static final String VIDEO_TYPE_PHOTO = "photo";// 照片
	public static final String VIDEO_TYPE_KANDIAN_ZUIXIN = "kandian_zuixin";// 看电视最新
	public static final String VIDEO_TYPE_KANDIAN_DIANBO = "kandian_dianbo";// 看电视点播
	public static final String VIDEO_TYPE_CHANNEL_ZUIXIN = "channel_zuixin";// 看电视频道直播
	public static final String VIDEO_TYPE_CHANNEL_LOOKBACK = "channel_lookback";// 看电视频道回放
	public static final String VIDEO_TYPE_KANDAN = "kandan";// 看单

	/* 视频的推荐信息 */
	public static final String VIDEO_RECOMMEND = "videoRecommend";
	/* 视频的id */
	public static final String VIDEO_ID = "videoId";
	/* 视频的名称 */
	public static final String VIDEO_NAME = "videoName";
	/* 视频的地址 */
	public static final String VIDEO_URL = "videoUrl";

	/* 海报地址 */
	public static final String VIDEO_POSTER = "videoPoster";

	/* 当前视频开始的时间 */
	public static final String VIDEO_START_TIME = "mediaStartTime";

	/*注入指令集 */
	public static final String VIDEO_INFO = "videoInfo";

	/**
	 * This key and the VIDEO_ keys above are separate strings, so they can share one Bundle or
	 * JSON object without overwriting each other.
	 */
	public static final String VIDEO_PROGRAM_ID = "videoProgramId";
	

	/*摇现优惠券*/
	public static final String YINGYUE_CHATROOM = "YINGYUE_CHATROOM";//聊天室id
	/**
	 * The YINGYUE_ values are uppercase and repeat their constant names, so lookups by these
	 * strings are case-sensitive.
	 */
	public static final String YINGYUE_HONGBAO = "YINGYUE_HONGBAO";//红包id
	public static final String YINGYUE_HONGBAO_NUM = "YINGYUE_HONGBAO_NUM";//红包个数
	
	public static final String YINGYUE_URL = "YINGYUE_URL";//外链域名
	public static final String YINGYUE_URL_STYLE = "YINGYUE_URL_STYLE";//外链端口
	
	public static final String YINGYUE_JSON = "YINGYUE_JSON";//摇现json
	public static final String YINGYUE_DETAIL = "YINGYUE_DETAIL";//摇现详情

	public static final String YINGYUE_TITLE = "YINGYUE_TITLE";
	public static final String YINGYUE_IMAGE_URL = "YINGYUE_IMAGE_URL";
	
	public static final String YINGYUE_MIGUVIP = "YINGYUE_MIGUVIP";

	/** 融合视频播放DelayTime */
	public static final int SEEK_UPDATE_TIME = 1000;

	/**
	 * These two ids are mutable static strings holding digits. They are not copied into callers,
	 * and an assignment anywhere replaces them for every later reader. Compare them as text with
	 * equals, not as numbers.
	 */
	public static String templateIdKanDian = "88888"; // 活动看点id
	public static String templateIdDianbo = "4"; // 活动点播id
	public static final String T_TYPE = "t_type";
	
	public static final String YSTENID_DEFAULT = "00000000000000000000000000000000";
	/**
	 * J_DEVICECODE holds "deviceCode", the same text as DEVICECODEIMEI. J_DEVICETYPE and
	 * R_DEVICETYPE2 share "deviceType".
	 */
	public static final String J_DEVICECODE = "deviceCode";
	public static final String J_DEVICETYPE = "deviceType";
	public static final String R_DEVICETYPE2 = "deviceType";
	
	/**
	 * EXITTIME is 2000 as an int. Its unit comes from the code that compares it with elapsed time.
	 */
	public static final int EXITTIME = 2000;
	
	/**
	 * The T_ type strings are compared exactly. T_LIVE holds "live", the same text as P_LIVE, and
	 * T_WATCHTV matches R_PROGRAM_TYPE_WATCHTV.
	 */
	public static final String T_LIVE = "live";
	public static final String T_REPLAY = "replay";
	public static final String T_VOD = "vod";
	public static final String T_AD = "ad";
	public static final String T_APP = "app";
	public static final String T_WATCHTV = "watchtv";
	/**
	 * 机顶盒发送投屏状态
	 */
	public static final int S_99 = 99;

	/**
	 * 超时时间
	 */
	public static final int TIMEOUT = 10*1000;
	
	/**
	 * The id-type value is the string "2", not an int, so it can be sent as text under R_IDTYPE.
	 * Code that needs the number must parse it.
	 */
	public static final String R_IDTYPE = "idType";
	public static final String R_IDTYPE_VALUE = "2";
	
}
