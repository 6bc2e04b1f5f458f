/* Stand-in for the share SDK's chat-client bridge (not served): an app message with its extra info. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
