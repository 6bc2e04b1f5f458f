package com.iflytek.yd.speech.msc.session;

/**
 * Lifecycle and task states of an internal session.
 */
public enum SessionState {
	/**
	 * 未初始化
	 */
	UNINIT,
	/**
	 * 初始化完成
	 */
	INITED,
	/**
	 * 会话已创建
	 */
	SESSBEGIN,
	/**
	 * 音频写入完毕
	 */
	AUDIOEND,
	/**
	 * 会话已中止
	 */
	ABORT,
	/**
	 * 上传用户字典
	 */
	UPLOADUSERDATA,
	/**
	 * 上传联系人
	 */
	UPLOADCONTACT,
	/**
	 * 文本检索
	 */
	TEXT_SEARCH,
	
	DOWNLOADDATA,
}
