/*
 * Holds one notification record: its id, message id, title, content, activity, action type and
 * update time as a string. It has no logic of its own. The message-id and update-time accessors
 * use underscore names while the fields are camelCase.
 */
package com.jx.cmcc.ict.ibelieve.qq.xinge.po;

public class XGNotification {
    /**
     * Integer allows null when the record has not been given an id yet. notificationActionType is
     * a primitive and defaults to 0.
     */
    private Integer id;

    private Long msgId;

    private String title;

    private String content;

    private String activity;

    private int notificationActionType;

    private String updateTime;

    public XGNotification() {
    }

    public XGNotification(Integer id, Long msg_id, String title, String content,
    		String activity, int notificationActionType, String update_time) {
        this.id = id;
        this.msgId = msg_id;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
        this.updateTime = update_time;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The accessor name uses msg_id but reads msgId, so code that matches getters by field name
     * will not pair them.
     */
    public Long getMsg_id() {
        return msgId;
    }

    public void setMsg_id(Long msg_id) {
        this.msgId = msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns updateTime. The time stays a String and is never parsed or checked here.
     */
    public String getUpdate_time() {
        return updateTime;
    }

    public void setUpdate_time(String update_time) {
        this.updateTime = update_time;
    }

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}
    
}
