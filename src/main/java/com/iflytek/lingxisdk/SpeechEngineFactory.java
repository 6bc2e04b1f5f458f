/*
 * Holds one process-wide recognizer and one synthesizer, each created lazily under the class lock.
 * Once an instance exists, the arguments of later calls are ignored. release tears down only the
 * synthesizer; the recognizer is kept.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

/**
 * 语音引擎创建工厂类，以单例方式提供语音识别引擎和语音合成引擎。
 */
public class SpeechEngineFactory {

    /** 语音识别引擎单例 */
    private static MscRecognizer recognizer = null;

    /** 语音合成引擎单例 */
    private static MscTtsEngine synthesizer = null;

    /**
     * 获取语音识别引擎，首次调用时创建。
     */
    public static synchronized SpeechRecognizer getRecognizer(Context context,
                                                         RecognizeListener listener,
                                                         SessionParams configParams,
                                                         ClientInfo2 callbackInfo) {

        // Later calls get the first recognizer, with its original listener and config.
        if (recognizer == null) {
            recognizer = new MscRecognizer(context,
                    listener,
                    configParams,
                    callbackInfo);
        }

        return recognizer;
    }

    /**
     * 获取语音合成引擎，首次调用时创建。
     */
    public static synchronized SpeechDecoder getSynthesizer(String voiceName,
            int timeoutMs, SessionParams configParams) {

        if (synthesizer == null) {
            synthesizer = new MscTtsEngine(voiceName, timeoutMs, configParams);
        }
        return synthesizer;
    }

    /**
     * 释放语音合成引擎资源
     */
    public static synchronized void release() {
        // Clearing the field after destroy lets the next getSynthesizer build a new engine from
        // its own arguments.
        if (null != synthesizer) {
            synthesizer.destroy();
            synthesizer = null;
        }
    }
}
