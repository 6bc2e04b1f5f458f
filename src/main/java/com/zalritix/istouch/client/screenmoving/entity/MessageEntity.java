/*
 * Holder for one chat-list message: time text, sender name, message, icon, video and
 * system-message strings, plus two flags that start false. Nothing here links the flags to the
 * strings, so setting isSystem does not fill systemMsg and setting systemMsg does not raise the
 * flag.
 */
package com.zalritix.istouch.client.screenmoving.entity;

public class MessageEntity {
	private String seconds;
	private String name;
	private String message;
	private String icon;
	private String video;
	private String systemMsg;
	private boolean isSystem=false;
	private boolean isMyself=false;
	public String getIcon() {
		return icon;
	}
	public String getMessage() {
		return message;
	}
	public String getName() {
		return name;
	}
	public String getSeconds() {
		return seconds;
	}
	public String getSystemMsg() {
		return systemMsg;
	}
	public String getVideo() {
		return video;
	}
	public boolean isMyself() {
		return isMyself;
	}
	public boolean isSystem() {
		return isSystem;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Follows the bean pattern for a boolean property, so the pair is setMyself and isMyself().
	 */
	public void setMyself(boolean isMyself) {
		this.isMyself = isMyself;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}
	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}
	public void setSystemMsg(String systemMsg) {
		this.systemMsg = systemMsg;
	}
	public void setVideo(String video) {
		this.video = video;
	}
}
