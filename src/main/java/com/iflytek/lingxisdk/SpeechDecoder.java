package com.iflytek.lingxisdk;

/**
 * Decodes an input audio file, passing the data to the callback.
 */
public interface SpeechDecoder{

	/** 
	 * <p>
	 * 处理音频
	 * </p>
     * @param inputFile 输入音频
     * @param callback 音频回调
     * @param inBuff 输入buffer大小
	 */
	public int process(String inputFile, AudioCallback2 callback, int inBuff);
	
	public void reset();
}
