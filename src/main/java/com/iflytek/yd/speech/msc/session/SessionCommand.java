package com.iflytek.yd.speech.msc.session;

/**
 * 内部会话的命令
 *
 */
public enum SessionCommand {
	/**
	 * 未初始化
	 */
	UNINIT,
	/**
	 * 初始化
	 */
	INIT,
	/**
	 * 会话开始
	 */
	SESSBEGIN,
	/**
	 * 音频结束
	 */
	AUDIOEND,
	/**
	 * 取消
	 */
	ABORT,
	/**
	 * 写数据
	 */
	AUDIOWRITE,
	/**
	 * 上传用户字典
	 */
	UPLOADUSERDATA,
	
	UPLOADCANTONESE,
	/**
	 * 文本检索
	 */
	TEXT_SEARCH,
	/**
	 * 下载数据
	 */
	DOWNLOADDATA,
	/**
	 * 重新初始化
	 */
	REINIT,
}
