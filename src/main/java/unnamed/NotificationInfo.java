/*
 * Plain data holder for one notification. NotificationDbManager.insert reads every getter and
 * writes each value to its own column of the notification table.
 */
package unnamed;

public class NotificationInfo {
    /**
     * Boxed, so it may be null until set; insert then writes NULL for msg_id.
     */
    private Long msgId;
    private String title;
    private String content;
    private String activity;
    /**
     * Defaults to 0 when never set.
     */
    private int notificationActionType;
    /**
     * Kept as text and stored in update_time exactly as given.
     */
    private String updateTime;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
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
