/*
 * Defines the callbacks through which the dispatcher reports speech start, results, session
 * readiness, recorded and audio data, errors and progress; MscRecognizer also reports text-search
 * rejections through onAudioData.
 */
package com.iflytek.lingxisdk;

/**
 * 识别调用方的回调接口，用于向调用方返回识别过程中的事件
 */
public interface RecognizeListener {

	public void onBeginOfSpeech();

    public void onResult(String sessionId, String text, int flowError, int define);

    public void onSessionState(boolean ready);

    public void onRecordData(byte[] buffer, boolean isVad);

    public void onAudioData(byte[] data, int arg);

    public void onError(int vm);

    public void onProgress(int percent, int beginPos);

    public void onAudioFrame(byte[] data, int len);
}
