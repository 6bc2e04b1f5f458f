/*
 * Defines the calls between the recognition dispatcher and a concrete engine: start a session,
 * feed audio or text, run a text search, then read the result status and data and the return,
 * status and error codes.
 */
package com.iflytek.lingxisdk;

import com.iflytek.yd.speech.msc.interfaces.MscResultStatus;

/**
 * 语音识别引擎与识别调度类之间的调用接口
 */
public interface RecognizeEngine {

    public int startSession(String params, String audioSessionParam);

    public void setConfig(String config);

    public boolean writeTextData(String text, String param, int state);

    public boolean writeAudioData(byte[] data, int length);

	public boolean searchText(String text, String param);

    public String getParam(String key);

    public MscResultStatus getResultStatus();

    public byte[] getResultData();

    public int getRetCode();

    public int getStatusCode();

    public int getErrorCode();

    public boolean isReady();

}
