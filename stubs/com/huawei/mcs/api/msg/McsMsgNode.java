/* Stand-in for the cloud-storage SDK core (not served): one short message, on the phone or in the cloud. */
package com.huawei.mcs.api.msg;

public class McsMsgNode {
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

	@Override
	public String toString() {
		return "McsMsgNode{" + id + ", " + boxType + ", " + sender + " -> " + receiver + ", " + time + ", " + result + "}";
	}
}
