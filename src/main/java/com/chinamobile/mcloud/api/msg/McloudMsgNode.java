package com.chinamobile.mcloud.api.msg;

import com.chinamobile.mcloud.api.msg.adapter.McloudMsgAdapterEnum;
import com.huawei.mcs.api.msg.McsMsgNode;

/**
 * The facade's copy of a short message (time: yyyyMMddHHmmss; id: the cloud's, once backed up).
 */
public class McloudMsgNode {
	public enum BoxType {
		inbox, outbox, draft
	}

	public enum Order {
		date, date_Reverse, sender, sender_Reverse, receiver, receiver_Reverse, thread, thread_Reverse
	}

	public enum Result {
		success, duplication, fail, ignor
	}

	public enum MsgType {
		sms, mms
	}

	public String id;
	public MsgType msgType;
	public BoxType boxType;
	public String time;
	public String sender;
	public String receiver;
	public String content;
	public boolean isSend;
	public boolean isRead;
	public int locked;
	public Result result;

	public McloudMsgNode() {
	}

	public McloudMsgNode(McsMsgNode node) {
		if (node != null) {
			id = node.id;
			msgType = McloudMsgAdapterEnum.msgType(node.msgType);
			boxType = McloudMsgAdapterEnum.msgBoxType(node.boxType);
			time = node.time;
			sender = node.sender;
			receiver = node.receiver;
			content = node.content;
			isSend = node.isSend;
			isRead = node.isRead;
			locked = node.locked;
			result = McloudMsgAdapterEnum.msgResult(node.result);
		}
	}

	@Override
	public String toString() {
		return "McloudMsgNode{" + id + ", " + boxType + ", " + sender + " -> " + receiver + ", " + time + ", " + result + "}";
	}
}
