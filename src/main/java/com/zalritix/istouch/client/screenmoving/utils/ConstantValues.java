package com.zalritix.istouch.client.screenmoving.utils;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

/**
 * Addresses and method names of the module's servers. Each server base URL is read through its
 * setting (ServerUrl) when this class loads.
 */
public class ConstantValues {

	/** The user centre: sign-on, red packets, data earned by watching, reports. */
	public static final String USER_CENTER = ServerUrl.get("tv.usercenter.url", "http://usercenter.tvservice.example:8080/user-center/");
	/** The live EPG (channels and programme days). */
	public static final String MOBILE_LIVE = ServerUrl.get("tv.phoneepg.url", "http://phoneepg.example:8080");
	public static final String LIVE_EPG_ID = "0282";
	/** The poster feed of the home screen (XML). */
	public static final String RECOMMENDPAG = ServerUrl.get("tv.epgservice.url", "http://epg.tvservice.example:8080") + "/tv-epg/web/program!getRecommendList.action?templateId=51000004";
	public static final String STBext = "{\"deviceGroupIds\":[],\"userGroupIds\":[],\"districtCode\":\"\",\"abilities\":[\"4K-0\"]}";

	public static final String USER_CENTER_LOGIN = "login";
	public static final String USER_CENTER_REGISTER = "register";
	public static final String USER_CENTER_SUPER_LOGIN = "superLogin";
	public static final String USER_CENTER_DEFAULT_LOGIN = "anonymousLogin";
	public static final String USER_JID = "jidXmppCode";
	public static final String USER_BEHAVIOR = "userBehavior";
	public static final String USER_KEEP_DATA = "keepData";
	public static final String USER_CLEAR_KEEP_DATA = "clearKeepData";
	/** Data earned by watching: standards, receive, history, gold. */
	public static final String DSXW_METHOD_DJ = "dsxw/standard";
	public static final String DSXW_METHOD_LQGK = "dsxw/receive";
	public static final String DSXW_METHOD_HQLS = "dsxw/history";
	public static final String DSXW_METHOD_HQJB = "dsxw/gold";
	public static final String DSXW_METHOD_SCJL = "dsxw/watchRecords";
	public static final String DSXW_METHOD_HONGBAO = "dsxw/hongBaoTime";
	public static final String DSXW_METHOD_HONGBAO_EXCHANGE = "dsxw/hongBaoExchange";

	private static final String TEMPLATE_ID = "51000004";

	private static ConstantValues mInstance = null;

	private ConstantValues() {
	}

	public static synchronized ConstantValues getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ConstantValues();
		}
		return mInstance;
	}

	public static String getJidUrl() {
		return USER_CENTER + USER_JID;
	}

	public String getUSER_CENTER() {
		return USER_CENTER;
	}

	public String getUSER_CENTER_DEFAULT_LOGIN() {
		return USER_CENTER + USER_CENTER_DEFAULT_LOGIN;
	}

	public String getAddWatched() {
		return USER_CENTER + "addWatched";
	}

	public String getTempId() {
		return TEMPLATE_ID;
	}

	/** Appended straight after a query, so it carries its own separator. */
	public String getTEMPLATE_ID() {
		return "&templateId=" + TEMPLATE_ID;
	}

	public String getMOVIEPOSTERPAGE() {
		return ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/epg/web/program!getMoviePoster.action?catgId=";
	}
}
