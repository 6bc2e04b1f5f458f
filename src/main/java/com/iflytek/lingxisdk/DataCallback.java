package com.iflytek.lingxisdk;

/**
 * Implementations receive each audio chunk with its byte count and the remaining battery level.
 */
public interface DataCallback {
	/**
	 * 音频数据回调
	 * 
	 * @param buffer
	 *            音频数据
	 * @param length
	 *            音频大小
	 * @param battery
	 *            回调剩余电量
	 */
	public void onAudioData(byte[] buffer, int length, long battery);
}
