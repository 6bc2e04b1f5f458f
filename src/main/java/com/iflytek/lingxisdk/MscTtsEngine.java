/*
 * Synthesizes speech through the native MSC text-to-speech calls: process runs one whole synthesis
 * per call under the instance lock, initialising MSC once on first use, then beginning a session,
 * putting the text, polling audio into the callback, reporting traffic and ending the session. The
 * volatile stopped flag, set without the lock by reset and destroy, lets another thread cut a
 * running process short. handle is non-null only while a session is open, and destroy waits for it
 * to clear before finalising MSC.
 */
package com.iflytek.lingxisdk;

import android.os.SystemClock;

import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;

import java.io.UnsupportedEncodingException;

/**
 * 基于MSC接口的语音合成引擎。
 */
public final class MscTtsEngine implements SpeechDecoder {
    private MSCSessionInfo sessionInfo = new MSCSessionInfo();
    private boolean initialized;
    private volatile boolean stopped = false;
    private char[] handle;
    private SessionParams configProvider;
    private String voiceName = "";
    private int timeoutMs = 10000;

    public MscTtsEngine(String name, int timeout, SessionParams provider) {
        this.voiceName = name;
        this.timeoutMs = timeout;
        this.configProvider = provider;
    }

    /**
     * 循环读取合成结果数据并交给回调，回调返回false时停止读取。
     * @param audio 接收合成结果数据的回调
     * @return 是否正常读取到合成结束
     */
    private boolean pumpAudio(AudioCallback2 audio) {
        boolean success = false;
        // Status is reset first so a finished status left by the previous text does not end this
        // loop at once.
        sessionInfo.setQttsSynthStatus(0);
        while (sessionInfo.getQttsSynthStatus() != 2 && !stopped
                && sessionInfo.getQttsErrCode() == 0) {
            byte[] result = MSC.QTTSAudioGet(handle, sessionInfo);
            // A null chunk or a null callback delivers nothing, but polling goes on until status,
            // stop flag or error ends it.
            if (result == null || audio == null) {
                // nothing
            } else if (!stopped && !audio.onAudio(result, getAudioPos())) {
                Logger2.debug("SPEECH_TtsMscEngine", "AudioGet onAudioGet false");
                break;
            }
            try {
                // An interrupt ends polling and is kept set on the thread.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Success needs status 2, no stop and error code 0 all at loop exit, so a callback break
        // counts as success only if status had already reached 2.
        if (sessionInfo.getQttsSynthStatus() == 2 && !stopped
                && sessionInfo.getQttsErrCode() == 0) {
            success = true;
        } else {
            Logger2.debug("SPEECH_TtsMscEngine",
                    "AudioGet Error=" + sessionInfo.getQttsErrCode());
        }
        return success;
    }

    /**
     * 以GB2312编码向MSC底层接口传入需要合成的文本。
     * @param text 需要传入合成处理的文本信息
     * @return 设置合成文本内容是否成功
     */
    private boolean putText(String text) {
        boolean success = false;
        if (text != null && text.length() != 0) {
            int errCode = 0;
            byte[] input;
            try {
                input = text.getBytes("GB2312");
                errCode = MSC.QTTSTextPut(handle, input);
                Logger2.debug("SPEECH_TtsMscEngine",
                        "QTTSTextPut Error Code = " + errCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (errCode != 0) {
                sessionInfo.setErrorCode(errCode);
            }
            if (errCode == 0) {
                success = true;
            }
        }
        return success;
    }

    // 查询会话的流量参数，查询或解析失败时返回0
    private int queryFlow(String dir) {
        int flow = 0;
        byte[] buf = new byte[256];
        sessionInfo.buffer = buf;
        int ret = MSC.QTTSGetParam(handle, dir.getBytes(), sessionInfo);
        // trim drops every leading and trailing char up to the space character, which removes the
        // NUL padding of the 256-byte buffer. A failed query or unparsable text yields 0.
        String qresult = new String(sessionInfo.buffer).trim();
        if (ret == 0) {
            try {
                flow = Integer.parseInt(qresult);
            } catch(Exception e) {
                Logger2.error("SPEECH_TtsMscEngine", "", e);
                return flow;
            }
        }
        Logger2.info("SPEECH_TtsMscEngine", dir + " getTrafficFlow ===" + qresult);
        return flow;
    }

    /**
      * 获取当前合成音频的位置信息，取MSC音频信息中'='之后的数值。
      * @return 合成位置，解析失败时为0
      */
    private int getAudioPos() {
        int pos = 0;
        String tmp = "";
        try {
            char[] result = MSC.QTTSAudioInfo(handle);
            tmp = new String(result);
            // With no '=', indexOf gives -1 and the whole string is parsed; an info string ending
            // in =640 yields 640, and any failure, a null result included, yields 0.
            String value = tmp.substring(tmp.indexOf((int) '=') + 1);
            if (value != null) pos = Integer.parseInt(value.trim());
        } catch(Exception e) {
            Logger2.error("SPEECH_TtsMscEngine", "getAudioPos Exception String:" + tmp);
        }
        return pos;
    }

    /**
     * 结束当前合成会话并清空会话句柄。
     * @return 是否关闭合成会话成功
     */
    private boolean endSession() {
        int errCode;
        boolean success = true;
        if (handle != null) {
            Logger2.debug("SPEECH_TtsMscEngine", "QTTSSessionEnd into");
            errCode = MSC.QTTSSessionEnd(handle, null);
            if (errCode != 0) {
                Logger2.debug("SPEECH_TtsMscEngine",
                        "QTTSSessionEnd Error Code = " + errCode);
            } else {
                Logger2.debug("SPEECH_TtsMscEngine", "QTTSSessionEnd end");
            }
            // The handle is cleared even when ending fails, so destroy's wait loop can end and the
            // next process starts a fresh session.
            handle = null;
            if (errCode != 0) {
                success = false;
            }
        }
        return success;
    }

    /**
     * @see SpeechDecoder#process(String, AudioCallback2, int)
     */
    @Override
    public final synchronized int process(String text, AudioCallback2 queue, int pcm) {
        int errorId;
        // Clearing here means only a reset that arrives during this call stops it; an earlier
        // reset has no effect.
        stopped = false;
        // A failed QTTSInit leaves initialized false, so the next call tries again.
        if (!initialized) {
            if (configProvider == null) {
                Logger2.error("SPEECH_TtsMscEngine", "QTTSInit config null");
            } else {
                String param = configProvider.buildLoginParams(voiceName, timeoutMs);
                Logger2.debug("SPEECH_TtsMscEngine", "QTTSInit params = " + param);
                errorId = MSC.QTTSInit(param.getBytes());
                if (errorId == 0) {
                    Logger2.debug("SPEECH_TtsMscEngine", "QTTSInit end ");
                    initialized = true;
                } else {
                    Logger2.error("SPEECH_TtsMscEngine", "QTTSInit error=" + errorId);
                    sessionInfo.setErrorCode(errorId);
                    initialized = false;
                }
            }
        }
        // Here errorId is only a flag, 0 for no session and 1 for an open session; the branches
        // below overwrite it with the MSC error code or 0.
        if (!initialized) {
            errorId = 0;
        } else {
            String configParams = configProvider.buildParams(voiceName, timeoutMs);
            // Example: a buildParams result a=b with pcm 1 gives a=b,ssm=1.
            String pcmOut = (pcm == 0 ? "ssm=0" : "ssm=1");
            String params = configParams + ',' + pcmOut;
            Logger2.debug("SPEECH_TtsMscEngine", "QTTSSessionBegin params=" + params);
            handle = MSC.QTTSSessionBegin(params.getBytes(), sessionInfo);
            if (handle == null || sessionInfo.getQttsErrCode() != 0) {
                errorId = sessionInfo.getQttsErrCode();
                Logger2.error("SPEECH_TtsMscEngine", "QTTSSessionBegin Error =" + errorId);
                errorId = 0;
            } else {
                Logger2.debug("SPEECH_TtsMscEngine", "QTTSSessionBegin end");
                errorId = 1;
            }
        }
        // Every branch ends with endSession, so handle is null when process returns.
        if (errorId == 0 || stopped) {
            errorId = sessionInfo.getQttsErrCode();
            endSession();
        } else if (putText(text) && !stopped) {
            boolean ret = pumpAudio(queue);
            if (!ret) {
                errorId = sessionInfo.getQttsErrCode();
            } else {
                errorId = 0;
            }
            // Traffic is queried only after the text was accepted, and is passed to onRange upflow
            // first although downflow is queried first.
            int downFlow = queryFlow("downflow\0");
            int upFlow = queryFlow("upflow\0");
            if (queue != null) {
                queue.onRange(upFlow, downFlow);
            }
            endSession();
        } else {
            errorId = sessionInfo.getQttsErrCode();
            endSession();
        }
        return errorId;
    }

    /**
     * 置停止标记，使正在进行的合成尽快结束。该方法没有进行同步处理。
     */
    @Override
    public final void reset() {
        // Not synchronized, so it can run while process holds the lock; the poll loop sees the
        // flag at its next check.
        Logger2.error("SPEECH_TtsMscEngine", "stop");
        stopped = true;
    }

    /**
     * 结束语音合成时的资源释放工作：置停止标记，循环等待当前会话结束（最多约5秒），
     * 之后反初始化MSC合成接口。
     */
    public final void destroy() {
        TimedLog.debug("SPEECH_TtsMscEngine", "destory into");
        stopped = true;
        int count = 0;
        // Waits in 50 ms steps and gives up after 101 sleeps, about 5 s, then finalises MSC even
        // if a session is still open.
        while (handle != null) {
            ++count;
            SystemClock.sleep(50);
            if (count > 100) {
                break;
            }
            TimedLog.debug("SPEECH_TtsMscEngine", "destory wait ok.");
        }
        // initialized is cleared first, so a second destroy does not call QTTSFini again.
        if (initialized) {
            initialized = false;
            Logger2.debug("SPEECH_TtsMscEngine", "QTTSFini begin");
            int errCode = MSC.QTTSFini();
            if (errCode != 0) {
                Logger2.debug("SPEECH_TtsMscEngine",
                        "QTTSFini Error Code = " + errCode);
            } else {
                Logger2.debug("SPEECH_TtsMscEngine", "QTTSFini end");
            }
        }
    }
}
