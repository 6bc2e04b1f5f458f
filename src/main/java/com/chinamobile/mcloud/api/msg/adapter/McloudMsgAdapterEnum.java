/*
 * Translates enum values for box type, sort order, result and message type between the McsMsgNode
 * and McloudMsgNode message APIs, matching constants by name. Each pair of overloaded static
 * methods converts one direction, picked by the argument's static type. No state is shared, so
 * calls can come in any order. Every method returns null for null input and for any constant it
 * does not list.
 */
package com.chinamobile.mcloud.api.msg.adapter;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.huawei.mcs.api.msg.McsMsgNode;

public class McloudMsgAdapterEnum {
	/**
	 * Maps an MCS box type to the Mcloud constant of the same name, for example
	 * McsMsgNode.BoxType.outbox to McloudMsgNode.BoxType.outbox.
	 */
	public static McloudMsgNode.BoxType msgBoxType(McsMsgNode.BoxType msgBoxType) {
		McloudMsgNode.BoxType op = null;
		// The guard is needed because a Java switch on a null enum throws NullPointerException;
		// skipping it leaves op null.
		if (msgBoxType != null) {
			switch (msgBoxType) {
			case inbox:
				op = McloudMsgNode.BoxType.inbox;
				break;
			case outbox:
				op = McloudMsgNode.BoxType.outbox;
				break;
			case draft:
				op = McloudMsgNode.BoxType.draft;
				break;
			// Constants other than inbox, outbox and draft end up here and leave op null, so a
			// constant added to the source enum maps to null until a case is added for it.
			default:
				break;
			}
		}
		return op;
	}
	
	/**
	 * Reverse of the box type mapping; because both overloads take an enum, a bare null argument
	 * needs a cast to choose one.
	 */
	public static McsMsgNode.BoxType msgBoxType(McloudMsgNode.BoxType msgBoxType) {
		McsMsgNode.BoxType op = null;
		if (msgBoxType != null) {
			switch (msgBoxType) {
			case inbox:
				op = McsMsgNode.BoxType.inbox;
				break;
			case outbox:
				op = McsMsgNode.BoxType.outbox;
				break;
			case draft:
				op = McsMsgNode.BoxType.draft;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	
	/**
	 * Maps each of the eight sort orders one to one and keeps the direction, so
	 * McsMsgNode.Order.sender_Reverse becomes McloudMsgNode.Order.sender_Reverse.
	 */
	public static McloudMsgNode.Order msgOrder(McsMsgNode.Order msgOrder) {
		McloudMsgNode.Order op = null;
		if (msgOrder != null) {
			switch (msgOrder) {
			case date:
				op = McloudMsgNode.Order.date;
				break;
			case date_Reverse:
				op = McloudMsgNode.Order.date_Reverse;
				break;
			case sender:
				op = McloudMsgNode.Order.sender;
				break;
			case sender_Reverse:
				op = McloudMsgNode.Order.sender_Reverse;
				break;
			case receiver:
				op = McloudMsgNode.Order.receiver;
				break;
			case receiver_Reverse:
				op = McloudMsgNode.Order.receiver_Reverse;
				break;
			case thread:
				op = McloudMsgNode.Order.thread;
				break;
			case thread_Reverse:
				op = McloudMsgNode.Order.thread_Reverse;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	/**
	 * Reverse order mapping, with the same null result for null or unlisted input.
	 */
	public static McsMsgNode.Order msgOrder(McloudMsgNode.Order msgOrder) {
		McsMsgNode.Order op = null;
		if (msgOrder != null) {
			switch (msgOrder) {
			case date:
				op = McsMsgNode.Order.date;
				break;
			case date_Reverse:
				op = McsMsgNode.Order.date_Reverse;
				break;
			case sender:
				op = McsMsgNode.Order.sender;
				break;
			case sender_Reverse:
				op = McsMsgNode.Order.sender_Reverse;
				break;
			case receiver:
				op = McsMsgNode.Order.receiver;
				break;
			case receiver_Reverse:
				op = McsMsgNode.Order.receiver_Reverse;
				break;
			case thread:
				op = McsMsgNode.Order.thread;
				break;
			case thread_Reverse:
				op = McsMsgNode.Order.thread_Reverse;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	
	
	/**
	 * The ignor spelling is kept as it stands on both enums.
	 */
	public static McloudMsgNode.Result msgResult(McsMsgNode.Result msgResult) {
		McloudMsgNode.Result op = null;
		if (msgResult != null) {
			switch (msgResult) {
			case success:
				op = McloudMsgNode.Result.success;
				break;
			case duplication:
				op = McloudMsgNode.Result.duplication;
				break;
			case fail:
				op = McloudMsgNode.Result.fail;
				break;
			case ignor:
				op = McloudMsgNode.Result.ignor;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	public static McsMsgNode.Result msgResult(McloudMsgNode.Result msgResult) {
		McsMsgNode.Result op = null;
		if (msgResult != null) {
			switch (msgResult) {
			case success:
				op = McsMsgNode.Result.success;
				break;
			case duplication:
				op = McsMsgNode.Result.duplication;
				break;
			case fail:
				op = McsMsgNode.Result.fail;
				break;
			case ignor:
				op = McsMsgNode.Result.ignor;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	
	
	/**
	 * Only sms and mms are mapped; any other value yields null.
	 */
	public static McloudMsgNode.MsgType msgType(McsMsgNode.MsgType msgType) {
		McloudMsgNode.MsgType op = null;
		if (msgType != null) {
			switch (msgType) {
			case sms:
				op = McloudMsgNode.MsgType.sms;
				break;
			case mms:
				op = McloudMsgNode.MsgType.mms;
				break;
			default:
				break;
			}
		}
		return op;
	}
	
	/**
	 * Reverse message type mapping with the same two cases.
	 */
	public static McsMsgNode.MsgType msgType(McloudMsgNode.MsgType msgType) {
		McsMsgNode.MsgType op = null;
		if (msgType != null) {
			switch (msgType) {
			case sms:
				op = McsMsgNode.MsgType.sms;
				break;
			case mms:
				op = McsMsgNode.MsgType.mms;
				break;
			default:
				break;
			}
		}
		return op;
	}
}
