package com.jx.cmcc.ict.ibelieve.interfaces;

/**
 * Like {@link IsLoadAsyncTaskOverListener}, with the reply's createTime as well.
 */
public interface IsLoadAsyncTaskOverWithTimeListener {
	void loadComplete(String content, String resultCode, String resultMsg, String createTime);
}
