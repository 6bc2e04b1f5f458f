package com.chinamobile.mcloud.api.msg;

import com.chinamobile.mcloud.api.base.McloudOperation;

/**
 * The facade's message API. Box ids name whole boxes ("10001" inbox, "10002" outbox, "10003"
 * draft); backup and restore report progress and success with paramInt {in all, done, succeeded,
 * failed}.
 */
public interface McloudMsgApi {
	McloudOperation backupMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes, String[] boxIds);

	/** A page (1-based) of the backed-up messages, of the boxes named (null: all). */
	McloudOperation listMsg(Object sender, McloudMsgListener listener, int page, int pageSize,
			McloudMsgNode.Order order, String[] boxIds);

	McloudOperation deleteMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes, String[] boxIds,
			boolean deleteAll);

	McloudOperation restoreMsg(Object sender, McloudMsgListener listener, McloudMsgNode[] nodes, String[] boxIds);
}
