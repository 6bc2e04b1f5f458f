package com.jx.cmcc.ict.ibelieve.interfaces;

/**
 * Told when a server request ends: the reply's content (or "" when the reply is not a success),
 * the server's result code and its message.
 */
public interface IsLoadAsyncTaskOverListener {
	void loadComplete(String content, String resultCode, String resultMsg);
}
