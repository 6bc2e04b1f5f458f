/* Stand-in for the share SDK's chat-client bridge (not served): a message the chat client hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
