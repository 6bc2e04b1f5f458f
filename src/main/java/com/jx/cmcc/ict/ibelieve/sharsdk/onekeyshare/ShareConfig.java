/*
 * Holds ShareSDK settings as string constants: one shared app key, then groups for Sina Weibo,
 * WeChat friend, circle friend and QQ friend, each with an enable flag, an approval-bypass flag
 * and its credentials.
 */
package com.jx.cmcc.ict.ibelieve.sharsdk.onekeyshare;

public class ShareConfig {
	public static final String APPKEY = "YOUR_SHARESDK_APP_KEY";

	/**
	 * Flags are stored as the text "true" or "false" rather than booleans, so any reader must
	 * compare or parse the string.
	 */
	public static final String ENABLE_SINA_WEIBO = "true";
	public static final String BYPASSAPPROVAL_SINA_WEIBO = "false";
	public static final String APPKEY_SINA_WEIBO = "YOUR_SINA_WEIBO_APP_KEY";
	public static final String APPSECRET_SINA_WEIBO = "YOUR_SINA_WEIBO_APP_SECRET";
	/**
	 * Only the Sina Weibo group also sets a redirect URL and whether to share through the app
	 * client.
	 */
	public static final String REDIRECTURL_SINA_WEIBO = "http://www.sharesdk.cn";
	public static final String SHAREBYAPPCLIENT_SINA_WEIBO = "true";

	public static final String ENABLE_WXFRIEND = "true";
	public static final String BYPASSAPPROVAL_WXFRIEND = "false";
	public static final String APPID_WXFRIEND = "YOUR_WECHAT_APP_ID";
	public static final String APPSECRET_WXFRIEND = "YOUR_WECHAT_APP_SECRET";
	
	public static final String ENABLE_CIRCLE_FRIEND = "true";
	public static final String BYPASSAPPROVAL_CIRCLE_FRIEND = "fasle";
	/**
	 * The circle-friend ID and secret hold the same values as the WXFRIEND entries.
	 */
	public static final String APPID_CIRCLE_FRIEND = "YOUR_WECHAT_APP_ID";
	public static final String APPSECRET_CIRCLE_FRIEND = "YOUR_WECHAT_APP_SECRET";
	
	public static final String ENABLE_QQFRIEND = "true";
	public static final String BYPASSAPPROVAL_QQFRIEND = "false";
	public static final String APPID_QQFRIEND = "YOUR_QQ_APP_ID";
	public static final String APPKEY_QQFRIEND = "YOUR_QQ_APP_KEY";
}
