/* Stand-in for the XG push SDK (not served): a notification the user opened (0) or cleared (1). */
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final long msgId;
	private final long actionType;
	private final String customContent;
	private final String activityName;

	public XGPushClickedResult(long msgId, long actionType, String customContent, String activityName) {
		this.msgId = msgId;
		this.actionType = actionType;
		this.customContent = customContent;
		this.activityName = activityName;
	}

	public long getMsgId() {
		return msgId;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	public String getActivityName() {
		return activityName;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + ", actionType=" + actionType + ", activity=" + activityName + "]";
	}
}
